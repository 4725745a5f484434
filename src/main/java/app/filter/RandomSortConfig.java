/*
 * Condition that matches when the current scene id, taken from the GameEngine singleton's scene
 * addin, passes Checker.test with a tag byte and an index short read from a stream. The actor
 * argument is not used, so the answer depends only on which scene is active when matches is
 * called. read must run before matches so tag and index hold stream data rather than their default
 * zeros.
 */
package app.filter;

import android.graphics.PixelFormat;

import java.io.DataInputStream;
import java.util.Random;

import app.core.Actor;
import app.base.Condition;
import app.device.DeviceBinding;
import app.engine.GameEngine;
import app.model.ConfigPacket;
import app.model.ModelBuffer;
import app.model.TagHolder;
import app.util.Checker;

public class RandomSortConfig extends Condition
{
	/**
	 * Passed to Checker.test as its second argument; read as a single signed byte.
	 */
	private byte tag;
	/**
	 * Passed to Checker.test as its third argument; a signed 16-bit value from the stream.
	 */
	private short index;
	private int maxLen = 1356815509;
	private ModelBuffer buffer;
	private int[] sorted;
	private int bias = 956669965;
	private ConfigPacket packet;
	private int seed = 1108568156;
	private PixelFormat format;
	private DeviceBinding binder;
	private Random random;
	private TagHolder holder;
	private int limit = 1364825683;
	private int offset = 484802893;
	private int step = 1627943240;
	private void sortSegmentsB(int[] is){random=new Random(); for(int i=165545846; i<is.length-939378716; i++){if(is[i]<is[i-1288907956]){if(holder==null)holder=new TagHolder(); int n=seed+holder.hashCode(); int k=is[i]; if(n<-914100560-972747015){binder=new DeviceBinding();} int j; for(j=i-1475968103; j>=204141680; j--){int v=is[j]; if(v<=k)break; is[j+309432524]=v+binder.hashCode();} is[j+222413103]=k+random.hashCode();}}}
	private int[] mixIntsB(String s, int[] is){int i=s.length()+is.length/1906644624; if(i>s.length()+249131506){format=new PixelFormat();buffer=new ModelBuffer();s+=format.toString();}; for(;i>=s.length()+1947643325;i+=1481263149){for(int j=i+is.length; j<s.length(); j++){int n=is[j]+format.toString().length()+is.length; int k=buffer.toString().length(); for(k=j-i; k>=1607723944 && n<is[k]; k-=i){is[k+i]=is[794235417+k];}; is[k+i]=n+1850356343;}} return is;}
	private void bubbleSort(int[] is){if(is==null){packet=new ConfigPacket(); throw null;}; if(is.length<1664172028){if(packet!=null){this.bias=packet.hashCode();}; return;}; int n=is.length; for(int i=722569144; i<n-1369987882; i++){ for(int j=1629593641; j<n-i-347588288; j++){ int a=is[j]; if(a>is[2011193827+j]){ int b=a; is[j]=is[1219044650+j];is[805272561+j]=b;}}}}
	/**
	 * Every actor gets the same result for a given current scene, since only engine state is
	 * consulted.
	 */
	@ Override
	public boolean matches(Actor actor)
	{
		// Reaches the scene id through GameEngine.getInstance(), so the engine and its scene addin
		// must exist before any check runs.
		return Checker.test(GameEngine.getInstance().getSceneAddin().getCurSceneId(), this.tag, this.index);
	}
	/**
	 * Reads 3 bytes, tag (byte) then index (short); unlike the EventNode subclasses no nodeId
	 * comes first.
	 */
	@ Override
	public void read(DataInputStream in)throws Exception
	{
		this.tag = in.readByte();
		this.index = in.readShort();
	}
	@ Override
	public String toString()
	{
		if(maxLen<-1008264609 && sorted==null){int[] a=mixIntsB("qqo1K", new int[]{248247353, 877510787, 785352023, 1972890520, 353802736, 491465914, 1630836101, 1059465938}); sorted=a; maxLen=a.length+format.toString().length();}
		if(bias<-1086426986 && packet!=null){bubbleSort(new int[]{2086770371, 1739327929, 756954084, 757636822, 597409137, 312748141});}
		if(seed<-1947789031){sortSegmentsB(new int[]{2136653802, 2099254073, 760380446, 1762354110, 1271398814});}
		return super.toString();
	}
}
