package lorrevio.gui.panel;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * Panel with a fixed height of 180 whatever its layout asks. Only the width follows the layout.
 */
abstract class TopPanel extends JPanel {

	/** Generated serial version UID. */
	private static final long serialVersionUID = -9030973422793564465L;

	// Constant for this panel - Set to a height of 180
	private static final int HEIGHT = 180;

	/**
	 * Sets the bounds of this panel (x, y, width, height).
	 * The height will use the predefined HEIGHT constant.
	 */
	public void setBounds(int x, int y, int width, int height) {
		// The height argument is dropped, so a layout cannot stretch this panel vertically.
		super.setBounds(x, y, width, HEIGHT);
	}

	/**
	 * Returns the height of this panel which is the predefined HEIGHT constant.
	 */
	public int getHeight() {
    	// Reports 180 even if the real bounds differ, to stay consistent with setBounds.
    	return HEIGHT;
	}

	/**
	 * Returns the preferred size of this panel.
	 * Returns the default preferred size with the predefined HEIGHT constant as the height.
	 */
	public Dimension getPreferredSize() {
		Dimension p = super.getPreferredSize();
		p.height = HEIGHT;
		return p;
	}

	/**
	 * Returns the size of this panel.
	 * Returns the default size with the predefined HEIGHT constant as the height.
	 */
	public Dimension getSize() {
		Dimension s = super.getSize();
		s.height = HEIGHT;
		return s;
	}
}
