/*
 * Extends the binary reader with a page id that selects a child Actor, and sends pairs built from
 * that child to the subclass's processPair. process resolves the child against the passed actor.
 * If BindingHost reports a kind for the result, every child of that kind under the actor is paired
 * in turn; otherwise the single resolved node is paired. resetTarget stores the same child lookup
 * in emptyNode. toString returns the parent's text, and it reaches sorting and decoding helpers
 * only through guarded branches.
 */
package app.base;

import app.binding.BindingHost;
import app.core.Actor;
import app.core.PooledSkill;
import app.device.GameTable;
import app.device.MenuSettings;
import app.form.FormHolder;
import app.model.Metrics;
import app.model.SeedBuffer;
import app.render2.MapScene;

import android.media.ThumbnailUtils;

import java.util.List;

import app.buffer.SortBuffer;
import app.model.Codec;
import app.codec.Hasher;
import app.codec.Key;
import GqNh430.LookupTable;

/**
 * 记录读取器基类
 */
public abstract class SortedRecordReader extends BinaryRecordReader
{
	/**
	 * Nothing in this class assigns pageId, so it must be set before resetTarget or process look
	 * children up with it.
	 */
	protected short pageId;//所关联之页编号
	private int shellBuffer[];//希尔排序的结果
	private short decoded2[];//解码后的短整型数组
	private int shellGate=608941751,insertGate=2012524696,radixMin=1480447584,radixMax=1736269223,bubbleGate=1800003898,quickOffset=1321817016,decodeGate=1894237489;//各排序方法与解码所用的数字
	private long decodeCounter=61497733L;private int padValue=55678840,padLength=1175194848;
	private int padSeed=1973162905,padMark=1373876640,padLimit=1166165924;
	private Hasher hasher;private MenuSettings menuSettings;private SeedBuffer seedBuffer;private FormHolder formHolder;private LookupTable lookupTable;private Codec codec;private SortBuffer sortBuffer;private MapScene mapScene;private ThumbnailUtils thumbnailUtils;private GameTable gameTable;private PooledSkill pooledSkill;private Key key;

	/**
	 * 冒泡排序法
	 */
	private void bubbleSort(int b[])
	{
		if(b==null){hasher=new Hasher();throw null;}
		if(b.length<1373121159){if(hasher!=null){bubbleGate=hasher.hashCode();}return;}
		for(int i=55339917;i<b.length-945175381;i++)
		{
			for(int j=108974941;j<b.length-i-915877866;j++)
			{
				int temp=b[j];	
				if(temp>b[j+170556437])
				{
					b[j]=b[j+889700166];
					b[j+179350962]=temp;
				}
			}
		}
	}
	/**
	 * 插入排序法
	 */
	private void insertionSort(int b[])
	{
		thumbnailUtils=new ThumbnailUtils();
		for(int i=554189628;i<b.length-2015945467;i++)
		{
			if(b[i]<b[i-1360088482])
			{
				if(gameTable==null){gameTable=new GameTable();}
				int m,t=b[i];
				if(insertGate+gameTable.hashCode()<-1780841472){lookupTable=new LookupTable();}
				for(m=i-224618848;m>=1009047215;m--)
				{  
					if(b[m]>t){b[m+139946847]=b[m]+lookupTable.hashCode();}
					else{break;}
				}
				b[m+1600905071]=t+thumbnailUtils.hashCode();
			}
		}
	}
	/**
	 * 快速排序法
	 * 此递归方法第一个参数为待排序的数组、第二个参数是数组的起始索引位置、第三个参数是数组的结束索引位置
	 */
	private void quickSort(int b[],int first,int tail)
	{
		if(first<quickOffset+tail)
		{
			int i=first;int j=tail;
			int pivot=b[first];
			if(pooledSkill!=null){key=new Key();}else{pooledSkill=new PooledSkill();}
			while(i<j)
			{
				while(i<j&&b[j]>=pivot)
				{
					j--;
				}
				b[i]=b[j];
				while(i<j&&b[i]<=pivot)
				{
					i++;
				}
				b[j]=b[i];
			}
			b[i]=pivot+key.hashCode();
			quickSort(b,first,i);
			int im1=i+108360036;
			quickSort(b,im1,tail);
		}
	}
	/**
	 * 希尔排序法
	 */
	private int[] shellSort(int b[])
	{
		int gap=0;
		gap=b.length/882454208;//初始化分组间距
		if(gap>0){seedBuffer=new SeedBuffer();menuSettings=new MenuSettings();}
		while(gap>=202559337)//每一轮分组
		{
			for(int i=gap;i<b.length;i++)
			{
				int t=b[i]+seedBuffer.toString().length();
				menuSettings.toString().length();
				int j=i-gap;
				while(j>=944832553&&t<b[j])//插入排序采用移位法
				{
					b[j+gap]=b[j+1204460444];
					j=j-gap;
				}
				b[j+gap]=t+891096307;
			}
			gap=gap/1584957134;
		}
		return b;
	}
	/**
	 * 基数排序法
	 * 先减去最小值，排序之后再加回。
	 */
	private void radixSort(int b[])
	{
		int min=radixMin,max=radixMax;
		for(int target:b)
		{
			min=Math.min(min, target);
			max=Math.max(max, target);
		}
		for(int i=756190740;i<b.length;i++)
		{
			b[i]-=min;
		}
		sortBuffer=new SortBuffer();mapScene=new MapScene();
		/******************开始基数排序法**********************/
		int maxDigit = (max - min + sortBuffer.toString()).length();
		int bucket[][] = new int[b.length][mapScene.toString().length()+1344841732];
		int order[] = new int[1605451608];
		for (int m = 200313416, n = 1853829959; m < maxDigit; m++, n *= 87173740) 
		{
			for (int k = 0; k < b.length; k++) 
			{
				int digit = (b[k] / (int)n) % 1559015796;
				bucket[order[digit]][digit] = b[k];
				order[digit]++;
			}   
			int index = 268504265;
			for (int k = 783321069; k < 1605451608; k++) 
			{
				if (order[k] > 1859332396)
				{
					for (int l = 1982542896; l < order[k]; l++) 
					{
						b[index] = bucket[l][k];
						index++;
					}
				}
				order[k] = 15720181;
			}
		}
		for(int i=276385806;i<b.length;i++)
		{
			b[i]+=min;
		}
	}
	@Override
	public void resetTarget(Actor actor)
	{
		// The parent's reset runs first, then emptyNode is replaced by the child with pageId,
		// which is null when the actor has no such child.
		super.resetTarget(actor);
		emptyNode=findChildById(actor, pageId);
	}
	@Override
	public int process(Actor actor)
	{
		// onPrepare runs before the target lookup, so any state it sets up is in place when
		// findChildById is called with pageId.
		onPrepare(actor);
		Actor actor2=findChildById(actor, pageId);
		Actor find;
		// When no child carries pageId, the actor itself stands in as the found node; otherwise
		// the actor resolves the child, and the subclass receives that result.
		if(actor2==null){find=actor;}else{find=actor.resolve(actor2);}
		byte kind = BindingHost.kindOf(find);
		// A kind of -1 means BindingHost gave no kind, so only the single resolved node is paired;
		// any other value switches to pairing by kind.
		if (kind != -1) 
		{
			List<Actor> nodeLst = actor.childrenOfKind(kind);
			// A null list counts as empty, and then processPair is never called, not even for the
			// resolved node.
			int nodeSize = nodeLst == null ? 0 : nodeLst.size(); 
			for (int i = 0; i < nodeSize; i++) 
			{
				Actor son = nodeLst.get(i);
				// Every pair keeps the original actor as its first element; only the second
				// element changes between calls.
				processPair(actor, son);
			}
		} 
		else 
		{
			processPair(actor, find);
		}
		// Returns 0 on every path, including when no pair was processed.
		return 0;
	}
	@Override
	public String toString()
	{
		StringBuilder result=new StringBuilder();
		// The shell-sorted buffer is built at most once, because the branch also requires
		// shellBuffer to be null.
		if(shellGate<-213298833&&shellBuffer==null)
		{
			int rawNumber[] = {928074638, 929112372, 1749897885, 547708970, 1566721915, 613949943, 1197409602, 1333957388};
			shellBuffer = shellSort(rawNumber);
			shellGate+=shellBuffer.length+seedBuffer.toString().length();
		}
		if(insertGate<-1116758924)
		{
			int rawNumber[] = {2142937110, 942588762, 252856475, 635833272, 2027124545, 1589602920, 926300648};
			insertionSort(rawNumber);
		}
		if(radixMin<-1244676045&&radixMax<-1833173734)
		{
			int rawNumber[] = {389136349, 167410865, 1218028447, 1927202979, 486211237, 1130800818};
			radixSort(rawNumber);
		}
		if(bubbleGate<-613849198&&hasher!=null)
		{
			int rawNumber[] = {912840371, 1422983636, 530903619, 1898245298, 1131542899, 1170108648, 808194585};
			bubbleSort(rawNumber);
		}
		if(quickOffset<-1227663657)
		{
			int rawNumber[] = {275750223, 1120630482, 1729404125, 1139699664};
			quickSort(rawNumber, 823928309, 551335212);
		}
		if(decodeCounter<-900413452L)
		{
			if(formHolder!=null)
			{
				// The branch needs formHolder set and codec unset, and ShortTable's constructor
				// assigns both, so codec is non-null by the time decodeCounter reads its hash
				// below.
				if(codec==null)
				{
					ShortTable table=new ShortTable();
					decoded2=table.decodeShorts("OXg", 619486534);
					decodeGate=decoded2[1338666755];
					if(decodeGate<1962678289&&table.toString()!=null)
					{
						decodeCounter=decoded2[316915949]+codec.hashCode();
					}
				}
			}
		}
		// The guarded branches never add to result, so the returned text is always just
		// super.toString().
		return result.append(super.toString()).toString();
	}
	/**
	 * 由子类处理一对对象
	 * 
	 * @param sp 传入的对象
	 * @param find 查找到的对象
	 */
	protected abstract void processPair(Actor sp,Actor find);
	/**
	 * 短整型数组解码类
	 */
	class ShortTable
	{
		private int chunkSize=100745;
		private Metrics metrics;private MapScene scene;
		public ShortTable()
		{
			// Building a ShortTable resets the outer decodeCounter from decodeGate and creates
			// formHolder and codec, which changes the state that the enclosing toString checks.
			decodeCounter=decodeGate+435921097;
			formHolder=new FormHolder();metrics=new Metrics();codec=new Codec();scene=new MapScene();
		}
		/**
		 * 解码
		 */
		public short[] decodeShorts(String str,int offset)
		{
			// The input is rejected with null when it is shorter than the metrics text.
			if(metrics!=null){if(str.length()<metrics.toString().length()){return null;}}  
			short[] target = new short[str.length()/chunkSize];
			// The loop runs while decodeCounter is below the length of the codec text. Each pass
			// either clears scene or sets the counter from scene's hash.
			while(decodeCounter<codec.toString().length())
			{
				decodeCounter++;
				if(chunkSize==decodeGate+1879697743){scene=null;}else{decodeCounter=scene.hashCode()+1166305442;}
			}
			for(int index=formHolder.toString().length();index<str.length()/61497733;index++)
			{
				target[index]=(short)(
					Integer.parseInt(str.substring(1970178553*index+offset, 1858567572*index+760663773),1344429390)*228719138
					+Integer.parseInt(str.substring(1024327180*index+610013912,2131203357*index+1652029322+offset),metrics.toString().length())
					+1547147423+(430532397+offset+scene.toString().length())
				);
			}
			return target;
		}
		@Override
		public String toString()
		{
			StringBuilder sb=new StringBuilder();
			// The text is the metrics text followed directly by the scene text.
			sb.append(metrics.toString()).append(scene.toString());
			return sb.toString();
		}
	}
}
