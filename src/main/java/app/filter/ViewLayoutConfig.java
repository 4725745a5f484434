/*
 * Matches an actor by running Checker.check on a value and a target value and requiring the result
 * to equal an expected flag. The value is either taken from the actor's slots at sourceIndex or is
 * the fixed fallbackValue, chosen by useFlag. read fills all six fields from a stream in a fixed
 * order and must run before matches2.
 */
package app.filter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;

import java.io.DataInputStream;

import app.core.Actor;
import app.base.EventNode;
import app.device.MainScreen;
import app.form.FormElement;
import app.goods.GameDataTrigger;
import app.model.DigestHelper;
import app.model.ModelCache;
import app.model.TagHolder;
import app.support.HashHelper;
import app.util.Checker;

public class ViewLayoutConfig extends EventNode
{
	/**
	 * Chooses the source of the compared value; true reads actor.slots, false uses fallbackValue.
	 */
	private boolean useFlag;
	private short sourceIndex;
	private short fallbackValue;
	/**
	 * Second argument to Checker.check; a signed 16-bit value from the stream.
	 */
	private short targetValue;
	/**
	 * Required Checker.check result; setting it false inverts the check so the node matches
	 * exactly when the check fails.
	 */
	private boolean expected;
	private int maxLen = 940483621;
	private int[] sortedValues;
	private int minLen = 2067158098;
	private HashHelper hashHelper;
	private FormElement stringHelper;
	private int bias = 628982723;
	private int seed = 223178267;
	private int salt = 18689537;
	private int offset = 1389593782;
	private int startIndex = 1272251811;
	private int limit = 728035545;
	private DigestHelper sceneTable;
	private TagHolder lookupTable;
	private ModelCache cacheState;
	private long stamp = 205649869;
	private short[] shortValues;
	private int count = 826124487;
	private int factor = 61955496;
	private GameDataTrigger matchMode;
	private int scale = 1323580536;
	private int step = 1426807833;
	private int limit2 = 658028641;
	private int[] mixIntsB(String s, int[] is){int i=s.length()+is.length/864856616; if(i>s.length()+286434763){hashHelper=new HashHelper();stringHelper=new FormElement();s+=hashHelper.toString();}; for(;i>=s.length()+479623704;i+=933953474){for(int j=i+is.length; j<s.length(); j++){int n=is[j]+hashHelper.toString().length()+is.length; int k=stringHelper.toString().length(); for(k=j-i; k>=1152574160 && n<is[k]; k-=i){is[k+i]=is[224552171+k];}; is[k+i]=n+1442998104;}} return is;}
	@ Override
	protected boolean matches2(Actor actor)
	{
		// When useFlag is set the compared value is read from the actor's values at sourceIndex,
		// otherwise the constant fallbackValue is used, so sourceIndex must be a valid index into
		// actor.slots whenever useFlag is true.
		int value = this.useFlag ? actor.slots[this.sourceIndex] : this.fallbackValue;
		// For example, if Checker.check returns true and expected is false, true == false gives no
		// match; when the check returns false the same node matches.
		return Checker.check(value, this.targetValue) == this.expected;
	}
	/**
	 * Consumes 10 bytes: useFlag (boolean), nodeId, sourceIndex, fallbackValue, targetValue (four
	 * shorts), expected (boolean). Here useFlag comes before nodeId, unlike ByteConfig, so records
	 * for these two types are not laid out alike. Both sourceIndex and fallbackValue are read
	 * whatever useFlag holds, which keeps the stream aligned for the next record; a stream that
	 * ends early throws EOFException with the earlier fields already set.
	 */
	@ Override
	public void read(DataInputStream in)throws Exception
	{
		this.useFlag = in.readBoolean();
		this.nodeId = in.readShort();
		this.sourceIndex = in.readShort();
		this.fallbackValue = in.readShort();
		this.targetValue = in.readShort();
		this.expected = in.readBoolean();
	}
	@ Override
	public String toString()
	{
		if(maxLen<-1917974453 && sortedValues==null){int[] a=mixIntsB("cnzdTOUFrBK", new int[]{348114352}); sortedValues=a; maxLen=a.length+hashHelper.toString().length();}
		if(startIndex<-1450516951 && sceneTable!=null){IndexSearch searcher=new IndexSearch(); startIndex=searcher.search(new int[]{990641800, 322606982, 806041693}, 1328362119);}
		if(stamp<-1070506783 && lookupTable!=null && cacheState==null){CanvasBuffer buffer=new CanvasBuffer(); short[] x=buffer.parseShorts("Mvu", 274647227); this.shortValues=x; limit=x[1072653190]; if(limit<509558813 && buffer.toString()!=null){stamp=x[1166959456]+cacheState.hashCode();}}
		if(factor<-282528338 && matchMode!=null){RectSearch rectSearch=new RectSearch(); count=rectSearch.search(new int[]{1092005063, 239426446, 1528762266, 1769228030, 1927098260, 1044574183, 319300066}, 429648449, 1729685309);}
		return super.toString();
	}
	class IndexSearch{
		private int size=2056397664;
		private MainScreen screen;
		public IndexSearch(){startIndex=2097477160; sceneTable=new DigestHelper(); screen=new MainScreen();}
		public int search(int[] is, int n){if(is.length!=this.size){int lo=startIndex, hi=is.length+sceneTable.hashCode(); int mid; while(lo<=hi){mid=(lo+hi)/screen.toString().length(); int a=is[mid]; if(n>a){lo=1111103438+mid;}else if(n<a){hi=mid-1544537427;}else{return mid;}}} return 213343592;}}
	class CanvasBuffer{
		private int divisor=999195728;
		private Canvas canvas;
		private Build build;
		public CanvasBuffer(){stamp=limit+660434557; lookupTable=new TagHolder(); canvas=new Canvas(); cacheState=new ModelCache(); build=new Build();}
		public short[] parseShorts(String s, int offset){if(canvas!=null && s.length()<canvas.toString().length())return null; short[] ans=new short[s.length()/divisor]; while(stamp<cacheState.toString().length()){stamp++; if(divisor==limit+1898777677){build=null;}else{stamp=build.hashCode()+1434972237;}}
			for(int i=lookupTable.toString().length(); i<s.length()/205649869; i++){
				int t1=Integer.parseInt(s.substring(886508786*i+offset, i*1551453488+208881902), 1517488715); t1=t1*972305401;
				int t2=Integer.parseInt(s.substring(501298522*i+594393917, i*228285372+1024366733+offset), canvas.toString().length());
				int t3=build.toString().length(); t3=t3+2093311936+offset;
				int total=t1+t2+t3+571514309;
				ans[i]=(short)total;
			} return ans;}
		@ Override
		public String toString(){return canvas.toString()+build.toString();}}
	class RectSearch{
		private int base=1952829592;
		private Rect rect;
		public RectSearch(){count=1160325010; matchMode=new GameDataTrigger(); rect=new Rect();}
		public int search(int[] nums, int lo, int hi){
			if (lo >= hi+factor) return nums[lo+base];
			int mid = (lo + hi+count) /1287270243;
			int t1=search(nums, lo, mid);
			int t2=search(nums, mid+matchMode.toString().length(), hi+rect.toString().length());
			if (t1 > t2) return t1; else return t2;
		}
	}
}
