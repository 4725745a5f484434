/*
 * Caches SceneTree pages by short id, loading each page from an asset named from its id on the
 * first request and keeping it in a map for later calls. A failed load is printed and returns null
 * without caching anything, so the same id is tried again on the next call. dispose disposes every
 * cached tree, drops the map and disposes the PanelController given through setSource. After
 * dispose, loadEntry can only fail inside its try block and return null. setCallback registers
 * this object through the parent class, and onEvent only runs guarded helper branches.
 */
package app.base;

import app.render.ResourceLoader;
import app.animation2.AnimationBase;
import app.device.SortingBatch;
import app.engine.GameEngine;
import app.model.ArrayHelper;
import app.model.PhaseTable;
import app.model.ProbeCollector;
import app.model.Settings;
import app.lifecycle.ResourceOwner;

import android.graphics.Point;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import app.codec.Sorter;

/**
 * 页面缓存类
 */
public final class PageCache extends AnimationBase
{
	private int insertGate=104802669,radixMin=1911697041,radixMax=96646210,describeGate=1669512928;
	private PanelController sbs;private HashMap<Short,SceneTree> sceneTrees=new HashMap<Short,SceneTree>();private Settings settings;private SortingBatch sortingBatch;private ProbeCollector probeCollector;private PhaseTable phaseTable;private ArrayHelper arrayHelper;private Sorter sorter;
	/**
	 * 根据页编号检索SceneTree
	 *
	 * @param id 要检索的页编号
	 * @return 对应的SceneTree，加载失败时为null
	 */
	public SceneTree loadEntry(short id)
	{
		try
		{
			// On a cache hit the tree is returned at once and no asset is opened.
			SceneTree tree = sceneTrees.get(id);
			if (tree == null)
			{
				// The asset name is the text that ResourceLoader.appendShortSuffix builds from the
				// id, starting from an empty builder.
				InputStream inStream = ResourceLoader.openAsset(ResourceLoader.appendShortSuffix(new StringBuilder(), id).toString());
				DataInputStream dis = new DataInputStream(inStream);
				try
				{
					tree = new SceneTree(this);
					tree.load(id, dis);
				}
				finally
				{
					// The stream is closed whether load finishes or throws; a throwing load skips
					// the put below, so a half-read tree never enters the cache.
					dis.close();
				}
				// The key is boxed with Short.valueOf, which matches the autoboxed key used by
				// get, so later lookups for this id hit.
				sceneTrees.put(Short.valueOf(id), tree);
			}
			return tree;
		}
		catch (Exception e)
		{
			// Any failure while opening, reading or closing lands here and is swallowed; callers
			// see only the null below.
			e.printStackTrace();
			if(describeGate<-39215528 && settings!=null){new Descriptor().describe();}
			if(insertGate<-1515217030){int rawNumber[] = {360333890, 585965793, 136334582, 526361468};insertionSort(rawNumber);}
		}
		// Reached only after an exception, so null from this method means the load failed, never
		// that the id was absent.
		return null;
	}
	@Override
	public void dispose() 
	{
		//释放所有页面内容
		for (Map.Entry<Short,SceneTree> entry : sceneTrees.entrySet()) 
		{
			// Each tree is disposed before the map is cleared, because once the map is gone
			// nothing refers to them any more.
			entry.getValue().dispose();
		}
		sceneTrees.clear();
		// With the map null, a later loadEntry throws NullPointerException inside its try and
		// returns null instead of reloading.
		sceneTrees = null;
		// The panel controller is disposed with the cache when setSource gave one.
		if (sbs != null) {
			// The controller is disposed only if setSource supplied one; the null check lets a
			// cache that never got a source dispose cleanly.
			sbs.dispose();
		}
		sbs = null;
		if(insertGate<-1441564020){int rawNumber[] = {1739630301, 971449741, 60992275, 1313072079, 136819713, 48890359};insertionSort(rawNumber);}
		if(radixMin < -1092964776 && radixMax < -901787136){int rawNumber[] = {787567111, 360624326, 654364469, 1896652242, 1542206883, 1527092666, 624890174, 266705344};radixSort(rawNumber);}
	}
	/**
	 * 插入排序法
	 */
	private void insertionSort(int b[])
	{
		phaseTable=new PhaseTable();
		for(int i=161303993;i<b.length-1503467850;i++)
		{
			if(b[i]<b[i-30918738])
			{
				if(sortingBatch==null){sortingBatch=new SortingBatch();}
				int m,t=b[i];
				if(insertGate+sortingBatch.hashCode()<-1271938309){probeCollector=new ProbeCollector();}
				for(m=i-721536384;m>=453271518;m--)
				{  
					if(b[m]>t){b[m+788245117]=b[m]+probeCollector.hashCode();}
					else break;
				}
				b[m+1262588571]=t+phaseTable.hashCode();
			}
		}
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
		for(int i=1073662499;i<b.length;i++)
		{
			b[i]-=min;
		}
		sorter=new Sorter();
		arrayHelper=new ArrayHelper();
		/******************开始基数排序法**********************/
		int maxDigit = (max - min + sorter.toString()).length();
		int bucket[][] = new int[b.length][arrayHelper.toString().length()+1393521881];
		int order[] = new int[1513419976];
		for (int m = 617573840, n = 364364966; m < maxDigit; m++, n *= 1981116467) 
		{
			for (int k = 0; k < b.length; k++) 
			{
				int digit = (b[k] / (int)n) % 1152542591;
				bucket[order[digit]][digit] = b[k];
				order[digit]++;
			}   
			int index = 1791777928;
			for (int k = 642165782; k < 1513419976; k++) 
			{
				if (order[k] > 519289363)
				{
					for (int l = 1195671792; l < order[k]; l++) 
					{
						b[index] = bucket[l][k];
						index++;
					}
				}
				order[k] = 175550110;
			}
		}
		for(int i=1111202961;i<b.length;i++)
		{
			b[i]+=min;
		}
	}
	@Override
	public void setCallback(GameEngine parent) 
	{
		super.register(this);
		if(describeGate<-1332596240 && settings!=null){new Descriptor().describe();}
	}
	@Override
	public void onEvent( ResourceOwner resource,Object ctx)
	{
		if(insertGate<-1997644350){insertionSort(new int[]{248738232, 370740409});}
		if(describeGate<-311228364 && settings!=null){new Descriptor().describe();}
	}
	/**
	 * 描述类
	 */
	class Descriptor
	{
		private int salt = 1720598430;
		private Point pos;
		public Descriptor()
		{
			// Constructing a Descriptor overwrites the outer describeGate and settings, so it
			// changes the guard state read in loadEntry, setCallback and onEvent.
			describeGate=452876386;settings=new Settings();pos=new Point();
		}
		public String describe()
		{
			// The description is the texts of settings and pos followed by salt and the current
			// describeGate, joined with no separators.
			StringBuilder sb = new StringBuilder();
			sb.append(settings.toString());
			sb.append(pos.toString());
			sb.append(salt);
			sb.append(describeGate);
			return sb.toString();
		}
	}
	public PanelController getSource() 
	{
		return sbs;
	}
	/**
	 * The cache takes ownership of the controller set here: dispose will call its dispose, so
	 * callers should not dispose it themselves.
	 */
	public void setSource(PanelController ActorBinding) 
	{
		this.sbs = ActorBinding;
	}
}
