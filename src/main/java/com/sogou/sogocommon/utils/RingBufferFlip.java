/*
 * Holds 16-bit samples in a fixed array with separate read and write positions. The flipped flag
 * marks that the writer has wrapped past the array end while the reader has not, so the writer
 * then sits behind the reader. Single and bulk put and take move samples within those bounds, and
 * each crossing of the array end toggles flipped.
 */
package com.sogou.sogocommon.utils;

public class RingBufferFlip {
	
	public short[] elements = null;
	public int capacity = 0;
	public int writePos = 0;
	public int readPos = 0;
	/**
	 * When false, unread data lies in [readPos, writePos); when true, it runs from readPos to the
	 * array end and then from 0 to writePos.
	 */
	public boolean flipped = false;
	
	public RingBufferFlip(final int capacity) {
		this.capacity = capacity;
		this.elements = new short[capacity];
	}
	
	public void reset() {
		this.writePos = 0;
		this.readPos = 0;
		this.flipped = false;
	}
	
	public int available() {
		if(!this.flipped) {
			return this.writePos - this.readPos;
		}else {
			// Example: capacity 8, readPos 6 and writePos 2 give 8 - 6 + 2 = 4 samples.
			return this.capacity - this.readPos + this.writePos;
		}
	}
	
	public int remainingCapacity() {
		return !this.flipped ? this.capacity - this.writePos : this.readPos - this.writePos;
	}
	
	public boolean put(short e) {
		if(!this.flipped) {
			if(this.writePos == this.capacity) {
				// On reaching the end, the writer wraps and sets flipped even when it then returns
				// false because readPos is 0.
				this.writePos = 0;
				this.flipped = true;
				if(this.readPos > 0) {
					this.elements[this.writePos++] = e;
					return true;
				}
				return false;
			}else {
				this.elements[this.writePos++] = e;
				return true;
			}
		}else {
			if(this.writePos < this.readPos) {
				this.elements[this.writePos++] = e;
				return true;
			}
			return false;
		}
	}
	
	public int put(final short[] array, final int len) {
		if(!this.flipped) {
			if(len <= this.capacity - this.writePos) {
				for(int i = 0; i < len; i++) {
					this.elements[this.writePos++] = array[i];
				}
				return len;
			}else {
				int n = 0;
				for(; this.writePos < this.capacity; this.writePos++) {
					this.elements[this.writePos] = array[n++];
				}
				this.writePos = 0;
				this.flipped = true;
				// Example: capacity 8, writePos 6, readPos 3, len 5. Two samples fill slots 6 and
				// 7, then end = min(3, 3) = 3, so three more go to slots 0 to 2, and 5 is
				// returned.
				final int end = Math.min(this.readPos, len - n);
				for(; this.writePos < end; this.writePos++) {
					this.elements[this.writePos] = array[n++];
				}
				return n;
			}
		}else {
			final int end = Math.min(this.readPos, this.writePos + len);
			int n = 0;
			for(int i = 0; this.writePos < end; this.writePos++) {
				this.elements[this.writePos] = array[i++];
				n++;
			}
			return n;
		}
	}
	
	public Object take() {
		if(!this.flipped) {
			// Returns the sample autoboxed as a Short, or null when nothing is available.
			return this.readPos < this.writePos ? this.elements[this.readPos++] : null;
		}else {
			if(this.readPos == this.capacity) {
				this.readPos = 0;
				this.flipped = false;
				if(this.writePos > 0) {
					return this.elements[this.readPos++];
				}else {
					return null;
				}
			}else {
				return this.elements[this.readPos++];
			}
		}
	}
	
	public int take(final short[] array, final int len) {
		if(!this.flipped) {
			final int end = Math.min(this.writePos, this.readPos + len);
			int n = 0;
			for(; this.readPos < end; this.readPos++) {
				array[n++] = this.elements[this.readPos];
			}
			return n;
		}else {
			if(len <= this.capacity - this.readPos) {
				for(int i = 0; i < len; i++) {
					array[i] = this.elements[this.readPos++];
				}
				return len;
			}else {
				int n = 0;
				for(int i = 0; this.readPos < this.capacity; this.readPos++) {
					array[i++] = this.elements[this.readPos];
					n++;
				}
				this.readPos = 0;
				this.flipped = false;
				final int end = Math.min(this.writePos, len - n);
				for(; this.readPos < end; this.readPos++) {
					array[n++] = this.elements[this.readPos];
				}
				return n;
			}
		}
	}
	
}
