package com.ibm.doc.proxyj2c;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Holder for untyped messages
 */
public class DocASFOutBuffer implements javax.resource.cci.Record, javax.resource.cci.Streamable, com.ibm.etools.marshall.RecordBytes {
	
	/**
	 * Stays null until setBytes or read is called, so a write before then passes null to the
	 * stream.
	 */
	private byte[] buffer_ = null;
	
	public DocASFOutBuffer(){
		super();
	}

	/**
	 * @see javax.resource.cci.Record#getRecordShortDescription()
	 */
	public String getRecordShortDescription() {
		return this.getClass().getName();
	}

	/**
	 * @see javax.resource.cci.Record#setRecordShortDescription(java.lang.String)
	 */
	public void setRecordShortDescription(String arg0) {
		// do nothing
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		return super.hashCode();
	}

	/**
	 * @see com.ibm.etools.marshall.RecordBytes#getBytes()
	 */
	public byte[] getBytes() {
		return buffer_;
	}

	/**
	 * Null or empty buffers are ignored.
	 * @see com.ibm.etools.marshall.RecordBytes#setBytes(byte[])
	 */
	public void setBytes(byte[] theBuffer) {
		// A null or empty array is ignored and the earlier buffer kept; a non-empty one is kept by
		// reference.
		if (theBuffer == null || theBuffer.length == 0) {
			return;
		}
		buffer_ = theBuffer;
	}

	/**
	 * @see com.ibm.etools.marshall.RecordBytes#getSize()
	 */
	public int getSize() {
		// Reports the current array length and 0 while no buffer is set.
		if (buffer_ != null) {
			return buffer_.length;
		} else {
			return 0;
		} 
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer(super.toString());
		sb.append("\n");
		
		com.ibm.etools.marshall.util.ConversionUtils.dumpBytes(sb, buffer_);
		
		return sb.toString();
	}

	/**
	 * @see javax.resource.cci.Record#getRecordName()
	 */
	public String getRecordName() {
		return this.getClass().getName();
	}

	/**
	 * @see javax.resource.cci.Record#clone()
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * @see javax.resource.cci.Record#setRecordName(java.lang.String)
	 */
	public void setRecordName(String arg0) {
		// do nothing
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		return super.equals(obj);
	}

	/**
	 * @see javax.resource.cci.Streamable#read(java.io.InputStream)
	 */
	public void read(InputStream ins) throws IOException {
		// The stream is read until its end, whatever available() reports.
		buffer_ = ins.readAllBytes();
	}

	/**
	 * @see javax.resource.cci.Streamable#write(java.io.OutputStream)
	 */
	public void write(OutputStream outs) throws IOException {		
		outs.write(buffer_);
	}

}
