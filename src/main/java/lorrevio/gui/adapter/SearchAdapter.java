package lorrevio.gui.adapter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.SwingWorker;

import lorrevio.gui.URLyBird;
import lorrevio.util.Logger;

/**
 * SearchAdapter is a adapter class between the various dialogs in the GUI and the URLyBird class.
 * The purpose of this adapter is to manage the search actions (Search).
 *
 */
public class SearchAdapter implements ActionListener {
	public static final String SEARCH = "Search";
	
	private URLyBird adaptee;
	
	/**
	 * Creates a new SearchAdapter.
	 * 
	 * @param parent the main adaptee handling / calling the noraml functionalities.
	 */
	public SearchAdapter(final URLyBird parent) {
		this.adaptee = parent;
	}
	
	/**
	 * Whenever an ActionEvent is fired, this will decide on which action will be taken by the URLyBird (main-Frame) 
	 */
	public final void actionPerformed(final ActionEvent e) {
		if (e.getSource() instanceof JButton) {
			// The search runs on a background thread; done() logs the outcome on the event thread,
			// and an exception from the search is only logged.
			SwingWorker<String, Void> worker = new SwingWorker<String, Void>() {
				protected String doInBackground() throws Exception {
					JButton button = ((JButton)e.getSource());
					if(SEARCH.equals(button.getText())) {
						adaptee.searchAccommodations();
						return SEARCH;
					} 
					// Any other button text returns null and is logged as no action.
					return null;
				}
				
				@Override
				protected void done() {
					try {
						String action = get();
						if (action != null) {
							Logger.getInstance().info("Action " + action + " was called.");
						} else {
							Logger.getInstance().info("No action was called.");	
						}
					} catch (Exception ignore) {
						Logger.getInstance().info("Action was interrupted or an exception was thrown.");
					} 					
				}
			};
			worker.execute();
		} 			
	}	
}
