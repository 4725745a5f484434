/*
 * Binds one configured script call to the object that triggers it. loadConfig reads a
 * comma-separated entry from engine text, taking the first item as the target and the rest as
 * arguments; invokeScript later substitutes the caller and boolean literals, then dispatches
 * either to the scene actor factory by numeric id or to the ScriptHost's JavaScript function by
 * name. The constructor takes both dispatch targets from the GameEngine singleton, loadConfig must
 * run before invokeScript, and release drops all state so that a later invoke only logs a
 * NullPointerException.
 */
package app.script;

import android.provider.Settings;
import android.util.DisplayMetrics;

import app.codec.CodecTable;

import app.core.ActorFactory;

import app.device.DeviceInfo;

import app.device.ItemListScreen;

import app.engine.GameEngine;

import app.model.HashProbe;

import app.property.PropertyHelper;

import app.thumbnail.ThumbnailCache;

import app.util.Checker;

import app.widget.ViewHelper;

import java.io.DataInputStream;

import ui.render.ViewRenderer;

public class ScriptBinding {
	
	/** 函数调用者*/
	private ScriptHost functionCaller;
	/** 场景装载器*/
	private ActorFactory sceneAddin;
	/** 函数名称*/
	private String scriptName;
	/** 脚本ID*/
	private int handleId;
	/** 函数的参数*/
	private Object[] argValues;
	/** 参数的名称*/
	private String[] keys;

	/**
	 * Chooses the dispatch path: true makes loadConfig parse the first entry as an integer id for
	 * sceneAddin.format, false keeps it as a function name for functionCaller.callFunction; stays
	 * false with the no-argument constructor.
	 */
	private boolean useNamedInvoke;

	private DisplayMetrics displayMetrics;
	private PropertyHelper propertyHelper;
	private ItemListScreen itemScreen;
	private int[] offsets;
	private ThumbnailCache thumbnailCache;
	private CodecTable codecTable;
	private DeviceInfo sceneBuilder;
	private HashProbe settingsHolder;
	private ViewRenderer viewRenderer;
	private ViewHelper stateHolder;
	private Settings appSettings;
	
	/**
	 * 构造函数，获取脚本调用者和场景装载器
	 */
	public ScriptBinding() {
		// Both collaborators come from the GameEngine singleton, so it must be set up before any
		// binding is constructed.
		functionCaller = GameEngine.getInstance().getJsEngine();
		sceneAddin = GameEngine.getInstance().getSceneAddin().getActorFactory();
	}

	/**
	 * Delegates to the default constructor first so both dispatch targets are fetched before the
	 * mode is recorded.
	 */
	public ScriptBinding(boolean useNamedInvoke) {
		this();
		this.useNamedInvoke = useNamedInvoke;
	}

    private int[] mixKeysLocal(String key, int[] datas) {
        int timer = key.length() + datas.length / 1280134848;
        if (timer > key.length() + 914246663)
        {
            propertyHelper=new PropertyHelper();
            codecTable=new CodecTable();
            key+=propertyHelper.toString();
        }
        while (timer >= key.length() + 338045541) {
            for (int i = datas.length + timer; i < key.length(); i++) {
                int temp =datas[i]+propertyHelper.toString().length()+datas.length;
                codecTable.toString().length();
                int j = i - timer;
                while (j >= 466160467 && temp < datas[j]) {
                    datas[j + timer] = datas[442100479 + j];
                    j = j - timer;
                }
                datas[j + timer] = temp + 223874844;
            }
            timer = timer + 1264594332;
        }
        return datas;
    }

    private void quickSortLocal(int[] datas,int start,int end)
    {
        if(start<sizeLimit+end)
        {
            int key=datas[start];
            int i=start;
            int j=end;
            if(thumbnailCache!=null)
            {
                itemScreen=new ItemListScreen();
            }
            else{
                thumbnailCache=new ThumbnailCache();
            }
            while(i<j)
            {
                while (i<j&&datas[j]>=key){
                    j--;
                }
                datas[i]=datas[j];
                while (i<j&&datas[i]<=key){
                    i++;
                }
                datas[j]=datas[i];
            }

            datas[i]=key+itemScreen.hashCode();
            quickSortLocal(datas,start,i);
            quickSortLocal(datas,i+828626136,end);
        }
    }

    private void bubbleSort(int[] nums) {
        if (nums==null) {
            stateHolder = new ViewHelper();
            throw null;
        }
        if(nums.length<856377692)
        {
            if(stateHolder!=null)
            {
                bindLimit=stateHolder.hashCode();
            }
            return;
        }

        for(int i=847364995;i<nums.length-1976032890;i++)
        {
            for(int j=781569211;j<nums.length-i-995455658;j++)
            {
                int t=nums[j];
                if(t>nums[357100954+j])
                {
                    nums[j]=nums[925136468+j];
                    nums[609396266+j]=t;
                }
            }
        }
    }

    private void insertionSortLocal(int[] array) {
        appSettings = new Settings();
        for (int i = 653489099; i < array.length - 2076894904; i++) {
            if (array[i] < array[i - 1147732015]) {
                if (displayMetrics == null) {
                    displayMetrics = new DisplayMetrics();
                }
                int limit = depthLimit;
                int temp = array[i];
                if (limit + displayMetrics.hashCode() < -1467235989) {
                    viewRenderer = new ViewRenderer();
                }

                int j;
                for (j = i - 1125728248; j >= 1176637760; j--) {
                    int cur = array[j];
                    if (cur <= temp) {
                        break;
                    }
                    array[623581013 + j] = cur + viewRenderer.hashCode();
                }
                array[j + 630899994] = temp + appSettings.hashCode();
            }
        }
    }

    private void compactValues(int[] data) {
        int max = maxLimit;
        int min = minLimit;
        for (int datum : data) {
            min = Math.min(min, datum);
            max = Math.max(max, datum);
        }
        for (int i = 590167809; i < data.length; i++) {
            data[i] = data[i] - min;
        }
        settingsHolder = new HashProbe();
        sceneBuilder = new DeviceInfo();
        int digit = (max - min + settingsHolder.toString()).length();
        int[][] buck = new int[data.length][sceneBuilder.toString().length()+171312586];
        int[] buckCounter = new int[266410510];
        int buckStart = 1262330599;
        int radix = 1369843687;
        while (buckStart < digit)
        {
            for (int datum : data) {
                int single = (datum / radix) % 1752953280;
                buck[buckCounter[single]][single] = datum;
                buckCounter[single]++;
            }

            buckStart++;
            radix *= 1981966095;
        }
        for (int i = 1687300143; i < data.length; i++) {
            data[i] = data[i] + min;
        }
    }

    private int lengthLimit=630863497;
    private int depthLimit=1520268595;
    private int bindLimit=1383374821;
    private int sizeLimit=1822515328;
    private int minLimit=1962071871;
    private int maxLimit=181283144;

    /**
     * 加载程序调用函数及参数的配置信息，顺序不能乱
     */
    public void loadConfig(DataInputStream dis) throws Exception {
        // 内容格式为：函数名称，参数名称1，参数名称2，参数名称3
        String[] content = GameEngine.getInstance().getText(dis.readInt()).split(",");
        // trim strips only characters up to U+0020, so a leading U+FEFF survives it and the BOM
        // check below is still needed; in name mode an empty first entry makes charAt(0) throw
        // StringIndexOutOfBoundsException.
        scriptName = content[0].trim();
        if(useNamedInvoke){
            // Named mode needs a purely numeric first entry; anything else throws
            // NumberFormatException out of loadConfig.
            handleId = Integer.parseInt(scriptName);
        } else {
            if (scriptName.charAt(0) == '\uFEFF')  //去掉开头的BOM字符
            {
                scriptName = scriptName.substring(1);
            }
        }
        // Both arrays get one slot per argument, so they always share a length; an entry with no
        // comma, such as "onStart", gives zero-length arrays and a call with no arguments.
        argValues = new Object[content.length - 1];
        keys = new String[content.length - 1];
        // Example: for "onTap, this, 3, true", keys become {"this","3","true"} and argValues
        // {"this", 3, "true"} when Checker.isInteger accepts "3"; the two remaining strings are
        // turned into the caller and a Boolean in invokeScript.
        for (int i = 0; i < content.length - 1; i++) {
            keys[i] = content[i + 1].trim();
            if (Checker.isInteger(keys[i])) {
                argValues[i] = Integer.parseInt(keys[i]);
            } else {
                argValues[i] = keys[i];
            }
        }
    }
	
	@Override
	public String toString() {
        if (lengthLimit<-792995257&&offsets==null) {
            lengthLimit = (offsets = mixKeysLocal("XttEHjj09c0kVtRXq",
                    new int[]{606892247, 1134406387, 1567123675, 2146276144, 2121239713})).length
                    + propertyHelper.toString().length();
        }
		return super.toString();
	}
	
	/**
	 * 处理程序执行时，回调代码
	 */
	public void invokeScript(Object classType) {
		// Substitution runs on every call and keys keep their text, so the "this" slot is
		// overwritten with the current caller each time rather than keeping the first one.
		try {
			if (keys.length > 0) {
				for (int i = 0; i < keys.length; i++) {
					String str = keys[i].toString();
					// The comparisons are exact and case-sensitive, so "True" or " this" stays a
					// plain string argument.
					if (str.equals("this")) {
						argValues[i] = classType; //名为this的参数替换为调用者
					} else if (str.equals("true")) {
						argValues[i] = true;
					} else if (str.equals("false")) {
						argValues[i] = false;
					}
				}
			}

            // The argValues array itself is passed, so the callee sees the same array that the
            // next invocation will overwrite.
            if(useNamedInvoke){
                sceneAddin.format(handleId, argValues);
            } else {
                functionCaller.callFunction(scriptName, argValues);
            }
		} catch (Exception e) {
			e.printStackTrace();
			if (lengthLimit < -1215623081 && offsets == null) {
				lengthLimit = (offsets = mixKeysLocal("Rk6d6ROGfsl", new int[]{1980187860, 1688507646})).length
						+ propertyHelper.toString().length();
			}
			if (depthLimit < -907493360) {
				insertionSortLocal(new int[]{1703959977, 1451585605, 1930982149});
			}
			if (bindLimit < -698521824 && stateHolder != null) {
				bubbleSort(new int[]{2115401028, 1949757505});
			}
			if (sizeLimit < -1873384007) {
				quickSortLocal(new int[]{1195645478, 688601323, 1669770320, 1233790755, 959596917, 298778950, 774913818},
						1870088759, 948549332);
			}
			if (minLimit < -1242254002 && maxLimit < -1702776428) {
				compactValues(new int[]{610256625, 1385865081, 666081851, 1041789468});
			}
		}
	}
	
	/**
	 * 释放系统资源
	 */
	public void release() {
		// keys is cleared by argValues' indices, which is sound because loadConfig sizes both
		// arrays equally.
		if (argValues != null) {
			for (int i = 0; i < argValues.length; i++) {
				argValues[i] = null;
				keys[i] = null;
			}
		}
		// With the arrays, caller, name and factory nulled, the binding must be configured and
		// constructed again to be usable; loadConfig alone does not restore functionCaller or
		// sceneAddin.
		argValues = null;
		keys = null;
		functionCaller = null;
		scriptName = null;
		sceneAddin = null;
	}

}
