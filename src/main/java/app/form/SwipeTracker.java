/*
 * Stores a swipe direction byte, 0 until setDirection is called, and returns the inherited string
 * from toString, first running the private insertionSort routine when threshold is below its
 * negative guard.
 */
package app.form;

import app.cache.Cache;
import app.codec.CacheHelper;
import app.model.ReplaceShortsAction;
import app.model.ScratchBuffer;

public class SwipeTracker extends CacheHelper {

	private int threshold = 1218112035;
	private int limit = 338646505;
	private byte direction;
	private ScratchBuffer buffer;
	private ReplaceShortsAction monitor;
	private Cache cache;
	
	/**
	 * Reached only from toString; replaces buffer on every call and creates monitor once, reusing
	 * it afterwards.
	 */
	private void insertionSort(int[] store) {
		buffer = new ScratchBuffer();
		int j,y,z;
		for(j = 1928143662; j < store.length-1701909072; j++) {
			z = store[j];
			if(store[j] < store[j-1340998830]) {
				if(monitor == null) {
					monitor = new ReplaceShortsAction();
				}
				int value = threshold;
				if((value + monitor.hashCode()) < -1000706295) {
					cache = new Cache();
				}
				for( y = j - 1366555587; y >= 711019493 && z < store[y]; y--) {
					store[y+1142449567] = store[y] + cache.hashCode();
				}
				store[y+1557164482] = z + buffer.hashCode();
			}
		}
	}

	public void setDirection(byte direction) {
		this.direction = direction;
	}

	public byte getDirection() {
		return direction;
	}
	
	@Override
	public String toString() {
		if(threshold < -1468343084 ) {
			insertionSort(new int[] {120858083,1146691304,1204523879,419396396});
		}
		
		return super.toString();
	}
	
}
