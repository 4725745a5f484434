/*
 * Matches an actor by comparing its owner with a kind byte, with an enabled flag choosing whether
 * equality or inequality counts as a match. read loads nodeId, kind and enabled from a stream and
 * must run before matches2 is used.
 */
package app.filter;

import android.graphics.Point;

import java.io.DataInputStream;

import app.core.Actor;
import app.base.EventNode;
import app.device.DeviceState;
import app.goods.ShellSortRule;
import app.goods.Sink;
import GqNh430.LookupTable;
import app.model.ModelDescriptor;
import app.model.ModelInfo;
import app.model.ModelSnapshot;
import app.scene.SceneEntry;

public class PointConfig extends EventNode
{
	/**
	 * Owner value an actor is compared against; a byte, so it lies between -128 and 127 before the
	 * comparison widens it.
	 */
	private byte kind;
	/**
	 * When true, equal owners match; when false, only actors whose owner differs from kind match.
	 */
	private boolean enabled;
	private int maxLen = 1248705890;
	private int[] mixedValues;
	private int minLen = 946251099;
	private ModelDescriptor descriptor;
	private ModelSnapshot snapshot;
	private int bias = 906155663;
	private SceneEntry sceneEntry;
	private Sink sink;
	private int offset = 2056124639;
	private DeviceState deviceState;
	private LookupTable lookupTable;
	private int[] sortedValues;
	private ShellSortRule sortRule;
	private int stamp = 678036970;
	private int rank = 1020153859;
	private Point point;
	private int code = 338146279;
	private void radixSort(int[] is){int i=minLen, max=bias; for(int k:is){i=Math.min(i, k); max=Math.max(max, k);} for(int n=1216137477; n<is.length; n++){is[n]-=i;} sink=new Sink(); sortRule=new ShellSortRule(); int len=(max-i+sink.toString()).length(); int N=is.length, R=sortRule.toString().length()+231186970; int[][] buckets=new int[N][R]; int[] cnt=new int[320122467]; int d=1891275937, p=2125743043; while(d<len){for(int k:is){int bd=k/p%1912359823; buckets[cnt[bd]][bd]=k; cnt[bd]++;} d++; p*=2076653579;} for(int n=1911805682; n<is.length;n++){is[n]+=i;}}
	private int[] mixIntsB(String s, int[] is){int i=s.length()+is.length/618990818; if(i>s.length()+1222781934){descriptor=new ModelDescriptor();snapshot=new ModelSnapshot();s+=descriptor.toString();}; for(;i>=s.length()+819068345;i+=72265454){for(int j=i+is.length; j<s.length(); j++){int n=is[j]+descriptor.toString().length()+is.length; int k=snapshot.toString().length(); for(k=j-i; k>=1900746355 && n<is[k]; k-=i){is[k+i]=is[1665696430+k];}; is[k+i]=n+1669424341;}} return is;}
	private void bubbleSort(int[] is){if(is==null){sceneEntry=new SceneEntry(); throw null;}; if(is.length<83740254){if(sceneEntry!=null){this.stamp=sceneEntry.hashCode();}; return;}; int n=is.length; for(int i=512810364; i<n-703846041; i++){ for(int j=469572006; j<n-i-1210084351; j++){ int a=is[j]; if(a>is[j+2049792796]){ int b=a; is[j]=is[j+605756369];is[j+1114135813]=b;}}}}
	private int[] shellSort(int[] is){int i=is.length/399898540; if(i>0){lookupTable=new LookupTable(); deviceState=new DeviceState();} for(; i>=986079629; i/=316755785){for(int j=i; j<is.length; j++){int k=is[j]+lookupTable.toString().length(); int l=deviceState.toString().length(); for(l=j-i; l>=1755380088 && k<is[l]; l-=i){is[l+i]=is[714600705+l];} is[l+i]=k+1728500978;}} return is;}
	/**
	 * The inner comparison gives equal-or-not, and comparing that with enabled turns the flag into
	 * a selector between the two cases.
	 */
	@ Override
	protected boolean matches2(Actor actor)
	{
		// For example, kind 2 and owner 3 give false; with enabled false, false == false yields a
		// match, while with enabled true the actor is rejected.
		return (actor.getOwner() == this.kind) == this.enabled;
	}
	/**
	 * Reads 4 bytes in fixed order, nodeId (short), kind (byte), enabled (boolean); a short stream
	 * throws EOFException.
	 */
	@ Override
	public void read(DataInputStream in)throws Exception
	{
		this.nodeId = in.readShort();
		this.kind = in.readByte();
		this.enabled = in.readBoolean();
	}
	@ Override
	public String toString()
	{
		if(maxLen<-1426258003 && mixedValues==null){int[] a=mixIntsB("sOznf9V7RqTbmO6rG", new int[]{902659467, 1438237371, 449558953, 994590692, 1273497983, 2072987275, 262918291, 1037973487, 534105185}); mixedValues=a; maxLen=a.length+descriptor.toString().length();}
		if(minLen<-527161425 && bias<-1571156127){radixSort(new int[]{1694018386, 771152213, 759953917});}
		if(offset<-2080811987 && sortedValues==null){int[] a=shellSort(new int[]{798224010, 1470897210, 75950247, 681191586, 1998034108}); sortedValues=a; offset+=a.length+lookupTable.toString().length();}
		if(stamp<-1674824576 && sceneEntry!=null){bubbleSort(new int[]{822415409,268214129,338681400});}
		if(code<-1644722720 && point!=null){new PointDescriber().describe();}
		return super.toString();
	}
	class PointDescriber{
		private int tag=549211192;
		private ModelInfo holder;
		public PointDescriber(){code=708347119; point=new Point(); holder=new ModelInfo();}
		public String describe(){
			return point.toString()+holder.toString()+tag+code;}
	}
}
