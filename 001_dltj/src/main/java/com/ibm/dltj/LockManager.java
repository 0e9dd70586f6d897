package com.ibm.dltj;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Readers/writer lock of a dictionary. Any number of readers may hold the lock
 * together; a writer holds it alone. Once closed, no lock can be taken any more.
 */
public class LockManager {

	static String getCopyright() {
		return GlossTypes.COPYRIGHT;
	}

	private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

	private volatile boolean closed = false;

	public void lockRead() throws DLTException {
		// A closed manager refuses new locks with DLTException instead of blocking.
		if (this.closed)
			throw new DLTException(Messages.getString("invalid.dict")); //$NON-NLS-1$
		this.lock.readLock().lock();
	}

	public void unlockRead() throws DLTException {
		try {
			this.lock.readLock().unlock();
		} catch (IllegalMonitorStateException e) {
			// ReentrantReadWriteLock throws IllegalMonitorStateException when the thread does not
			// hold the lock. It is turned into the checked DLTException callers already handle.
			throw new DLTException(Messages.getString("error.lock")); //$NON-NLS-1$
		}
	}

	public void lockWrite() throws DLTException {
		if (this.closed)
			throw new DLTException(Messages.getString("invalid.dict")); //$NON-NLS-1$
		this.lock.writeLock().lock();
	}

	public void unlockWrite() throws DLTException {
		try {
			this.lock.writeLock().unlock();
		} catch (IllegalMonitorStateException e) {
			throw new DLTException(Messages.getString("error.lock")); //$NON-NLS-1$
		}
	}

	/**
	 * Waits until no reader or writer holds the lock, then marks it closed.
	 */
	protected void lockClose() throws DLTException {
		// Taking the write lock waits until every reader and writer has let go. The lock is
		// released right after, so later lockRead and lockWrite calls fail on the closed flag.
		this.lock.writeLock().lock();
		try {
			this.closed = true;
		} finally {
			this.lock.writeLock().unlock();
		}
	}
}
