/*
 * Reads and writes a file-backed table whose header holds a check number, the byte offset where
 * records start, and each column's name and width. Every record is a 2-byte status flag followed
 * by the columns at fixed widths, so record n starts at offset + n * (sumFieldLength + 2). Create,
 * find, read, update and delete each open the file afresh and compute positions from that formula;
 * delete only sets the flag. Record locks are kept as numbers in a shared vector; lock waits on
 * that vector until the number is free, and unlock wakes the waiting threads.
 */
package lorrevio.db;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class represents the actual database. 
 */
public class Data implements DBMain {
	
	/**
	 * The database file.
	 */
	private File file;
	
	/**
	 * The header's first int must equal this value, or the constructor closes the stream and
	 * throws IOException.
	 */
	private static final int MAGIC_COOKIE = 258;
	/**
	 * Byte position of the first record, read from the header.
	 */
	private int offset = 0;
	private short nbrOfFields = 0x0000;
	private Field[] fields = null;
	/**
	 * Sum of every column width; adding the 2-byte flag gives the record size.
	 */
	private int sumFieldLength = 0;
	
	private static final short RECORD_VALID = 0x0000;
	/**
	 * Only the status flag marks a deleted record; its column bytes stay in the file.
	 */
	private static final short RECORD_DELETED = (short)0x8000;
	
	
	/**
	 * Vector to hold locks on row numbers.
	 */
	private Vector<Lock> locks = new Vector<Lock>();
	
	public Data(String location) throws IOException {
		
		file = new File(location);
		
		DataInputStream dis = new DataInputStream(new FileInputStream(file));
		
		
		int magicCookie = dis.readInt();
		
		if (magicCookie != MAGIC_COOKIE) {
			dis.close();
			throw new IOException("Magic Cookie is not valid!");
		}
		
		offset = dis.readInt();
		nbrOfFields = dis.readShort();
		
		fields = new Field[nbrOfFields];
		
		sumFieldLength = 0;
		
		// Each column entry is a 2-byte name length, the name bytes, and a 2-byte column width.
		for (int i = 0; i < nbrOfFields; i++) {
			
			short len = dis.readShort();
			byte[] fieldNameBuffer = new byte[len];
			int length = dis.read(fieldNameBuffer, 0, len);
			
			if (len == length) {
				
				// Names are decoded with the platform default charset.
				final String fieldName = new String(fieldNameBuffer);
				
				short fieldLength = dis.readShort(); 
				
				fields[i] = new Field( fieldName, fieldLength );
				
				sumFieldLength+= fieldLength;
				
			}
						
		}
		
		
		
		dis.close();
		
	}
	


	@Override
	public final synchronized int create(String[] data) throws DuplicateKeyException {
		
		// The next record number is the current count, so a new record is always appended after
		// the last one, deleted or not.
		final int recNo = this.numberOfRecords();
		
		try {
		
		// Searching with the new values is the duplicate check: any live record whose columns
		// start with these values counts as a duplicate, and the first such row is reported. Only
		// the RecordNotFoundException path writes.
		int[] matches = find(data);
		
		throw new DuplicateKeyException(new StringBuilder("Record already exists on row: ").append(matches[0]).toString());
		
		} catch (RecordNotFoundException rnfe) {
		
		try {
			
			// Example: with offset 70 and columns totalling 160 bytes, record 3 starts at 70 + 3 *
			// 162 = 556.
			int position = offset + recNo * (sumFieldLength + 2);
			
			FileChannel channel = new RandomAccessFile(this.file, "rw").getChannel();
			
			try {
				final ByteBuffer bb = ByteBuffer.allocate(2);
				bb.putShort(RECORD_VALID);
				bb.rewind();
				channel.write(bb, position);
				
				position+= 2;
				
				write(data, channel, position);
			} finally {
				channel.close();
			}
		} catch (FileNotFoundException fnfe) {
			// I/O failures are reported as -1 instead of a record number.
			return -1;
		} catch (IOException ioe) {
			return -1;
		}
		
		return recNo;
		
		}
	}
	
	/**
	 * Writes each column as US-ASCII, padded with spaces to its width, starting at position. A
	 * value longer than its column makes put throw BufferOverflowException, so each value must fit
	 * its width.
	 */
	private void write(final String[] data,  final FileChannel channel, int position) throws IOException {
		
		int pos = position;
		
		for (int i = 0; i < nbrOfFields; i++) {
	
			final CharBuffer cb = CharBuffer.allocate(fields[i].getLength());
			cb.put(data[i]);
			
			while (cb.hasRemaining()) { 
				cb.put(' ');
			}
			
			// Rewinding resets the position to 0 so the encoder reads the whole buffer, padding
			// included.
			cb.rewind();
			
			channel.write(Charset.forName("US-ASCII").encode(cb), pos);
			
			pos+= fields[i].getLength();
		}
		
	}

	@Override
	public final void delete(int recNo) throws RecordNotFoundException {
		
		try {
			
			final FileChannel channel = new RandomAccessFile(this.file, "rw").getChannel();
			
			try {
				final ByteBuffer bb = ByteBuffer.allocate(2);
				bb.putShort(RECORD_DELETED);
				bb.rewind();
				// Writes only the flag at the record start; read and find then skip the record.
				channel.write(bb, offset + recNo * (sumFieldLength + 2) );
			} finally {
				channel.close();
			}
			
		} catch (FileNotFoundException fnfe) {
			throw new RecordNotFoundException(fnfe.getMessage());
		} catch (IOException ioe) {
			throw new RecordNotFoundException(ioe.getMessage());
		}
		
	}

	@Override
	public final int[] find(String[] criteria) throws RecordNotFoundException {
		
		final int nbrOfRecords = this.numberOfRecords();
		
		int nbrOfMatches = 0;
		
		// One flag per record number lets the result list matching numbers in ascending order.
		boolean[] matches = new boolean[nbrOfRecords];
		
		try {
			
			DataInputStream dis = new DataInputStream(new FileInputStream(this.file));
			final int skipped = dis.skipBytes(offset);
			
			// If the header cannot be skipped in full, no record is scanned, so there are no
			// matches and RecordNotFoundException follows.
			if (skipped == offset) {
				
				for (int i = 0; i < nbrOfRecords; i++) {
					
					boolean match = true;
					
					switch (dis.readShort()) {
						case RECORD_DELETED:
							match = false;
							break;
					}
					
					if (criteria != null) {
						
						for (int j = 0; j < nbrOfFields; j++) {
							
							byte[] cellBuffer = new byte[fields[j].getLength()];
							// Every column is read even after a mismatch, so the stream stays
							// aligned on the next record's flag.
							int length = dis.read(cellBuffer, 0, fields[j].getLength());
							
							if (match && criteria[j] != null && fields[j].getLength() == length) {
								
								final String value = new String(cellBuffer);
								
								// Matching is by prefix against the padded stored text: the
								// criterion Pal matches a stored Palace followed by spaces, and an
								// empty criterion matches everything. A null criterion matches any
								// value.
								if (!value.startsWith(criteria[j])) {
									match = false;
								}
								
							}
							
						}
						
					} else {
						// Without criteria every live record matches, so only the flag needs
						// reading.
						dis.skipBytes(sumFieldLength);
					}
					
					if (match) {
						nbrOfMatches++;
					}
					
					matches[i] = match;
					
				}
				
			}
			
			dis.close();
			
		} catch (FileNotFoundException fnfe) {
			throw new RecordNotFoundException(fnfe.getMessage());
		} catch (IOException ioe) {
			throw new RecordNotFoundException(ioe.getMessage());
		}
		
		if (nbrOfMatches == 0) {
			throw new RecordNotFoundException(new StringBuilder("No record was found with criteria: ").append(Arrays.toString(criteria)).toString());
		}
		
		int[] results = new int[nbrOfMatches];
		
		int j = 0;
		for (int i = 0; i < matches.length; i++ ) {
			if (matches[i]) {
				results[j++] = i;
			}
		}
		
		return results;
		
		
	}
	
	/* (non-Javadoc)
	 * @see lorrevio.db.DBMain#isLocked(int)
	 */
	@Override
	public final boolean isLocked(int recNo) throws RecordNotFoundException {
		// Relies on Lock.equals, which compares only the record number.
		return locks.contains(new Lock(recNo));
	}
	
	/* (non-Javadoc)
	 * @see lorrevio.db.DBMain#lock(int)
	 */
	@Override
	public final void lock(int recNo) throws RecordNotFoundException {
		
		// A record number greater than the current count is rejected before any waiting.
		if (recNo > this.numberOfRecords()) {
			throw new RecordNotFoundException("Record could not be found.");
		}
		
		synchronized (locks) {
			// Waits on the vector's monitor until no entry for this number remains. The loop
			// rechecks after each wake-up because notifyAll wakes every waiter, and an interrupt
			// is printed before the wait resumes.
			while (isLocked(recNo)) {
				try {
					locks.wait();
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}
			}
			// Entries hold only the number, not the holder, so an unlock of that number from any
			// caller releases it.
			locks.add(new Lock(recNo));
		}
	}
	
	/**
	 * Called by unlock while the locks monitor is held; it also takes this object's monitor.
	 */
	private synchronized Lock getDatabaseLock(int recNo) {
		Iterator<Lock> iter = locks.iterator();
		while (iter.hasNext()) {
			Lock lock = iter.next();
			if (lock.getRecNo().intValue() == recNo) {
				return lock;
			}
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see lorrevio.db.DBMain#read(int)
	 */
	@Override
	public final String[] read(int recNo) throws RecordNotFoundException {
		
		if (recNo > this.numberOfRecords()) {
			throw new RecordNotFoundException("Record could not be found.");
		}
		
		final String[] row = new String[nbrOfFields];
		
		try {
			
			DataInputStream dis = new DataInputStream(new FileInputStream(this.file));
			final int start = offset + recNo * (sumFieldLength + 2);
			final int skipped = dis.skipBytes(start);
			
			// A short skip leaves every cell null, and the row is still returned.
			if (skipped == start) {
				
				final short flag = dis.readShort();
				
				switch (flag) {
					case RECORD_DELETED:
						dis.close();
						// The stream is closed here because the close at the end is skipped by the
						// throw.
						throw new RecordNotFoundException("Record was deleted.");
					default:
						{
							for (int i = 0; i < nbrOfFields; i++) {
								
								final byte[] cellBuffer = new byte[fields[i].getLength()];
								final int length = dis.read(cellBuffer, 0, fields[i].getLength());
								
								// A column read short is left null.
								if (fields[i].getLength() == length) {
									row[i] = new String(cellBuffer);
								}
								
							}
							
						}
						break;
				}
				
			}
			
			dis.close();
			
			return row;
			
		} catch (FileNotFoundException fnfe) {
			throw new RecordNotFoundException(fnfe.getMessage());
		} catch (IOException ioe) {
			throw new RecordNotFoundException(ioe.getMessage());
		}
	}
	
	/* (non-Javadoc)
	 * @see lorrevio.db.DBMain#unlock(int)
	 */
	@Override
	public final void unlock(int recNo) throws RecordNotFoundException {
		synchronized (locks) {
			Lock lock = getDatabaseLock(recNo);
			
			if (lock!= null) { 
				locks.remove(lock);
				// Wakes every thread waiting in lock, and each one rechecks whether its record is
				// free. Unlocking a record that is not locked does nothing.
				locks.notifyAll();
			}
		}
	}

	@Override
	public final void update(int recNo, String[] data) throws RecordNotFoundException {
		
		try {
			
			// The extra 2 skips the status flag, so update rewrites only the columns and a deleted
			// record stays marked deleted.
			int position = offset + 2 + recNo * (sumFieldLength + 2);
			
			FileChannel channel = new RandomAccessFile(file, "rw").getChannel();

			try {
				write(data, channel, position);
			} finally {
				channel.close();
			}
		} catch (FileNotFoundException fnfe) {
			throw new RecordNotFoundException(fnfe.getMessage());
		} catch (IOException ioe) {
			throw new RecordNotFoundException(ioe.getMessage());
		}
		
	}
	
	/**
	 * Returns the number of records in the database.
	 */
	private synchronized int numberOfRecords() {

		// Integer division drops a trailing partial record; for example, a 700-byte file with
		// offset 70 and 162-byte records holds 3 records.
		final int size = (int)this.file.length();

		// Assume that every field has a length greater than 0
		return (size - offset) / (sumFieldLength + 2);
	}

	protected final Field[] getFields() {
	
		return fields;
	}

	protected final int getNbrOfFields() {
	
		return nbrOfFields;
	}

}
