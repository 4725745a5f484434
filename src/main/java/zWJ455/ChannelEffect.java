/*
 * Writes a value to the target actor through BitFlags, at the targetX/targetY position with
 * clampMode. The value is either a constant or is computed from a source actor's
 * channelA/channelB. The read method takes a 5-byte header of byte, short, byte and mode byte,
 * then fields that depend on the mode. The apply method chooses the source actor by mode and calls
 * applyMode for each chosen source.
 */
package zWJ455;

import java.io.DataInputStream;
import java.util.List;

import app.binding.BindingHost;

import app.handler.Resolver;

import app.convert.Converter;

import app.flags.BitFlags;

import app.core.Actor;
import app.core.ActionContext;

public class ChannelEffect extends BaseEffect {
	private byte targetX;
	private short targetY;
	private byte mode;
	private short sourceX;
	private byte channelA;
	private short channelB;
	private int constValue;
	private byte clampMode;
	private Resolver resolver;
	private Converter converter;
	private int[] indexTable;
	private int seedA = 348033554;
	private int seedB = 1293054338;
	private int seedC = 9935190;
	private int seedD = 69654755;
	
	private int[] shellSort(int[] values) {
		int gap=values.length/656024034;
		if(gap>0) {
			converter = new Converter();
			resolver = new Resolver();
		}
		while(gap>=221192649) {
		for(int i=gap;i<values.length;i++) {
		int value=values[i]+converter.toString().length();
		resolver.toString().length();
		int j=i-gap;
		while(j>=585330416&&value<values[j]) {
		values[j+gap]=values[j+881359697];
		j-=gap;
		}
		values[j+gap]=value+866903676;
		}
		gap/=300697161;
		}
		return values;
	}
	
	@Override
	public String toString() {
		if(seedA<-1836480868&&indexTable==null) {
			indexTable=shellSort(new int[] {158593732, 2120404064, 1526450321, 990883751, 488768805, 555537290, 957248913, 1649986170, 1516329128});
			seedA+=indexTable.length+converter.toString().length();
		}
		return super.toString();
	}
	
	@Override
	public void apply(Actor context, ActionContext ac, Actor target) {
		// Mode 0 looks up a source actor, mode 1 reads from the acting actor, and mode 2 reads
		// from the target itself. Mode 3 uses no source. Any other mode value does nothing.
		switch(mode) {
			case 0:
				// If the lookup finds nothing, the acting actor is the source. Otherwise the
				// source is the result of combining the acting actor with the found actor.
				Actor targetA=findByIdIfValid(context, sourceX, channelA);
    			if(targetA==null) {
    				targetA=context;
    			} else {
    				targetA=context.combine(targetA);
    			}
    			
    			// A kind of -1 means the source is applied once. Any other kind fans out over the
    			// acting actor's children of that kind, not over the combined actor's children.
    			byte typeIndex=BindingHost.kindOf(targetA);
    			if(typeIndex!=-1) {
    				List<Actor> found=context.findChildren(typeIndex);
    				
    				// A null child list counts as zero children, so nothing is written in that
    				// case.
    				int count=(found==null)?0:found.size();
    				for(int i=0;i<count;i++) {
    					applyMode(found.get(i),target);
    				}
    			} else {
    				applyMode(targetA,target);
    			}
				break;
			case 1:
				applyMode(context,target);
				break;
			case 2:
				applyMode(target,target);
				break;
			case 3:
				// Mode 3 passes no source, because applyMode only writes the constant in that
				// mode.
				applyMode(null,target);
				break;
		}
	}
	@Override
	public void read(DataInputStream dis) throws Exception {
		targetX=dis.readByte();
		targetY=dis.readShort();
		clampMode=dis.readByte();
		mode=dis.readByte();
		// Case 0 has no break and falls through, so it reads 5 more bytes (short, byte, short).
		// Modes 1 and 2 read 3 more bytes, mode 3 reads a 4-byte int, and other modes read
		// nothing.
		switch(mode) {
			case 0:
				// mode 0 reads the source index, then the channel fields as well
				sourceX=dis.readShort();
			case 1:
			case 2:
				channelA=dis.readByte();
				channelB=dis.readShort();
				break;
			case 3:
				constValue=dis.readInt();
				break;
		}
	}
	private void applyMode(Actor context,Actor target) {
		// The constant path never touches the source argument, so a null source is allowed here.
		if(mode==3) {
			BitFlags.writeInt(target, targetX, targetY, constValue, clampMode);
		} else {
			double actualValue=BitFlags.computeRatio(context,channelA,channelB);
			// A NaN ratio switches to the integer path, which writes the index computed from the
			// same source and channels.
			if(Double.isNaN(actualValue)) {
				int actualIndex=BitFlags.computeIndex(context,channelA,channelB);
				BitFlags.writeInt(target, targetX, targetY, actualIndex, clampMode);
			} else {
				BitFlags.writeDouble(target, targetX, targetY, actualValue, clampMode);
			}
		}
	}
}
