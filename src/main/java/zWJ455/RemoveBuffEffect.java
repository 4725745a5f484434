/*
 * An effect that asks the target actor to remove a buff described by three ints: type, level and
 * turns. The read method consumes exactly 12 bytes in that order. The apply method ignores the
 * acting actor and the ActionContext and acts only on the target.
 */
package zWJ455;

import java.io.DataInputStream;

import app.model.AuxHelper;
import app.model.DeviceStatePacket;

import app.counter.Counter;

import app.core.Actor;
import app.core.ActionContext;

public class RemoveBuffEffect extends BaseEffect {
	private int buffType,buffLevel,buffTurns;
	@Override
	public void apply(Actor context, ActionContext ac, Actor target) {
		// The arguments go to removeBuff in the same order they were read, so the stream order and
		// the call order must match.
		target.removeBuff(buffType, buffLevel, buffTurns);
	}
	@Override
	public void read(DataInputStream dis) throws Exception {
		// Reading three 4-byte ints means this entry uses 12 bytes after its type byte. The next
		// entry in the list starts directly after them.
		buffType=dis.readInt();
		buffLevel=dis.readInt();
		buffTurns=dis.readInt();
	}
	private int limitX = 75828135;
	private void sortSegmentsB(int[] values) {
		pool = new AuxHelper();
		for(int i=259845878;i<values.length-771775314;i++) {
			if(values[i]<values[i-946643383]) {
				if(fetcher==null)fetcher=new Counter();
				if(limitX+fetcher.hashCode()<-1703124709)tracer=new DeviceStatePacket();
				int value=values[i];
				int j=i-602577086;
				while(j>=1261789879&&values[j]>value) {
				values[j+220631383]=values[j]+tracer.hashCode();
				j--;
				}
				values[j+1670808391]=value+pool.hashCode();
			}
		}
	}
	private int limitY = 2012733268;
	private int limitZ = 564146028;
	private AuxHelper pool;
	private Counter fetcher;
	private DeviceStatePacket tracer;
	@Override
	public String toString() {
		if(limitX<-132179982)sortSegmentsB(new int[] {1415689996, 1998219259, 719920554, 131638881});
		return super.toString();
	}
}
