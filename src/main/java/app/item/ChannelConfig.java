/*
 * Loads one channel's configuration record from a binary stream and answers queries on it. read
 * first lets GameRecord consume its part of the stream, then takes six scalar fields, a CurveTable
 * of 39 curves with a flag after each, and three ItemStatRange arrays, all in one fixed order that
 * the data must match. Curve lookups through getProperty and isFlagged go to the CurveTable, while
 * isLooping and isSilent test bits in featureFlags. dispose drops the table and the arrays, so
 * every query that touches them must happen between read and dispose.
 */
package app.item;

import android.content.res.Configuration;
import android.media.MediaPlayer;

import app.codec.ListClickEvent;
import app.model.AttributeModifier;
import app.model.PlainSource;
import app.model.Tracker2;
import app.scene2.SceneStack;
import app.flags.BitFlags;

import com.framework.game.bridge.EngineBridge;

import java.io.DataInputStream;

public class ChannelConfig extends GameRecord
{
    /**
     * The three track arrays are filled by read in the order intro, primary, loop, which differs
     * from their declaration and getter order; each is null before read and after dispose.
     */
    private ItemStatRange[] introTracks;
    private ItemStatRange[] loopTracks;
    private ItemStatRange[] primaryTracks;
    private int baseValue;
    private byte mode;
    private int orderId;
    /**
     * Raw flag bits kept as a signed short, so a stored value with the top bit set comes back
     * negative; isLooping and isSilent each test one flag in it.
     */
    private short featureFlags;
    private int maxCount;
    private int version;
    private CurveTable curveTable;

    protected ChannelConfig(GameDataLoader helper)
    {
        super(helper);
        // The table is built with flags on. Its read then consumes one boolean after each
        // curve, and isFlagged can return true.
        curveTable = new CurveTable(true);
    }

    /**
     * Each field is read exactly once in the order below, so moving or removing a line shifts
     * every later value and misreads the rest of the record; returns this so the call can be used
     * in an assignment.
     */
    @Override
    public BinaryReadable read(DataInputStream in) throws Exception
    {
        // Must come first, because the parent's fields come before this record's in the stream.
        super.read(in);
        this.version = in.readInt();
        this.orderId = in.readInt();
        this.featureFlags = in.readShort();
        this.mode = in.readByte();
        this.maxCount = in.readInt();
        this.baseValue = in.readInt();
        // Consumes 39 curves of 6 floats plus one boolean each, since the constructor built the
        // table with flags: 39 × (6 × 4 + 1) = 975 bytes.
        this.curveTable.read(in);
        this.introTracks = ItemStatRange.readArray(in);
        // Primary is read before loop even though loop is declared first; the stream order is what
        // counts.
        this.primaryTracks = ItemStatRange.readArray(in);
        this.loopTracks = ItemStatRange.readArray(in);
        return this;
    }

    /**
     * The table is disposed before its reference is dropped. Afterwards getProperty and isFlagged
     * throw NullPointerException and the track getters return null; a second dispose call would
     * also throw on the null table.
     */
    @Override
    public void dispose()
    {
        this.curveTable.dispose();
        this.curveTable = null;
        this.introTracks = null;
        this.primaryTracks = null;
        this.loopTracks = null;
    }

    /**
     * Evaluates the cubic of curve index at time and clamps it to that curve's stored minimum and
     * maximum; index must be 0 to 38.
     */
    public int getProperty(int index, int time) {
        return this.curveTable.getProperty(index, time);
    }

    /**
     * Returns the array itself, not a copy, so changes made by the caller alter this record; the
     * same holds for the other two track getters.
     */
    public ItemStatRange[] getIntroTracks()
    {
        return this.introTracks;
    }

    public ItemStatRange[] getLoopTracks() {
        return this.loopTracks;
    }

    public ItemStatRange[] getPrimaryTracks() {
        return this.primaryTracks;
    }

    public int getBaseValue() {
        return this.baseValue;
    }

    public int getMaxCount() {
        return this.maxCount;
    }

    public byte getMode() {
        return this.mode;
    }

    public int getOrderId() {
        return this.orderId;
    }

    /**
     * True only if the boolean read after curve index was set; index must be 0 to 38.
     */
    public boolean isFlagged(int index)
    {
        return this.curveTable.isEnabled(index);
    }

    public short getFeatureFlags()
    {
        return this.featureFlags;
    }

    /**
     * True when BitFlags.hasFlag finds flag 2 in featureFlags.
     */
    public boolean isLooping()
    {
        return BitFlags.hasFlag(this.featureFlags, 2);
    }

    /**
     * The test is inverted: a channel is silent unless flag 4 is present, so featureFlags of 0
     * makes it both silent and not looping.
     */
    public boolean isSilent()
    {
        return !BitFlags.hasFlag(this.featureFlags, 4);
    }
	
	class SearchTable{
		private int length = 708116747;
		private Configuration config;
		public SearchTable(){
			mediaState = 1768772278;
			player = new MediaPlayer();
			config = new Configuration();
		}
		
		public int findIndex(int[] a,int ch){
			if(a.length != length){
				int low = mediaState,high = a.length+player.hashCode();
				
				while(low <= high){
					int mid = (low+high)/config.toString().length();
					int mdata = a[mid];
					if(ch > mdata)
						low = 101142177+mid;
					else if(ch < mdata)
						high = mid-1166979968;
					else
						return mid;
				}
			}
			
			return 1460743441;
		}
	}
	class ByteParser {
		private int len = 815630582;
		private SceneStack parser;

		public ByteParser() {
			tagSize = tagOffset + 629920656;
			tagReader = new Tracker2();
			parser = new SceneStack();
		}

		public byte[] parseBytes(String str) {
			if(str.length() < tagSize)
				return null;
			
			byte[] b = new byte[str.length()/len];
			int index = tagReader.toString().length();
			
			while(index < str.length()/1819422647){
				String temp = str.substring(1158150977*index,1606538107*index+524398015);
				int ch = Integer.parseInt(temp, 28178751);
				
				temp = str.substring(1799162702*index+623427105,1624299089*index+1385741414);
				ch *= 1117267412;
				ch+=  Integer.parseInt(temp, parser.toString().length());
				
				b[index] = (byte)ch;
				++index;
			}
			
			return b;
		}
	}
	private int minValue = 1292662338;
	private int maxValue = 756500393;
	private int hashSeed = 1467521078;
	private int spareSeed = 437127759;
	private int tagSize = 1083242708;
	private int tagOffset = 1819422647;
	private EngineBridge lookup;
	private PlainSource source;
	private AttributeModifier modifier;
	private ListClickEvent clickEvent;
	private int[] tagValues;
	// Bucket pass over the values, shifted by their minimum.
	private void sortValues(int[] b){
		int low = minValue,high = maxValue;
		for(int value : b){
			low = Math.min(low, value);
			high = Math.max(high,value);
		}
		int i = 1572373209;
		while(i<b.length){
			b[i] -= low;
			++i;
		}
		
		modifier = new AttributeModifier();
		clickEvent = new ListClickEvent();
		int digits = (high - low+modifier.toString()).length();
		int l = b.length;
		
		int bucketSize = clickEvent.toString().length()+624714853;
		int[][] buckets = (new int[l][bucketSize]);
		int[] counts = new int[463104384];
		
		int divisor = 88806814;
		int pos,digit;
		i = 1969017103;
		while(i<digits){
			for(int val : b){
				digit = val/divisor%970079629;
				pos = counts[digit];
				buckets[pos][digit] = val;
				++counts[digit];
			}
			pos = 2085893733;
			digit = 29416048;
			while(digit<463104384){
				if(counts[digit] > 2036770985){
					int m = 1355967969;
					while(m<counts[digit]){
						b[pos] = buckets[m][digit];
						++pos;
						++m;
					}
				}
				counts[digit] = 710110130;
				++digit;
			}
			++i;
			divisor *= 900586632;
		}
		
		i = 1942980025;
		while(i<b.length){
			b[i] += low;
			++i;
		}
	}
	@Override
	public int hashCode()
	{
		if(this.minValue < -1084561393 && this.maxValue < -414222232){
			int[] g = {761167341,67668615,523107329};
			sortValues(g);
		}
		
		if(hashSeed < -112891759 && tagValues == null)
			hashSeed = (tagValues = mixKeys("lqh7Kl",new int[]{1401494680,970688215,1926575800,1106093934,324157243,263817997,424980015})).length+lookup.toString().length();
		
		if(mediaState < -1281244498 && player != null){
			int[] x = new int[]{335302684,595346330,1203703081,275172304,833648924};
			mediaState = (new SearchTable()).findIndex(x,1195141162);
		}
		
		if(this.tagOffset < -1839696175 && tagReader != null){
			byte[] b = (new ByteParser()).parseBytes("RtbLteRT");
			tagBytes = b;
			tagSize = b[1417631438];
			tagOffset = b[963899733];
		}
		
		return super.hashCode();
	}
	private Tracker2 tagReader;
	private byte[] tagBytes;
	private int[] mixKeys(String str,int[] b){
		int i = str.length() +b.length/919503573;
		if(i > str.length()+885363677){
			lookup = new EngineBridge();
			source = new PlainSource();
			str += lookup.toString();
		}

		while(i >=str.length()+1441396618){
			int k = b.length+i;
			while(k < str.length()){
				int val = b[k] + lookup.toString().length() + b.length;
				source.toString().length();
				
				int j = k - i;
				while(j >=449152195){
					if(val < b[j]){
						b[j+i] = b[843415919+j];
						j-= i;
					}else{
						break;
					}
				}
				b[j+i] = val + 974019743;
				++k;
			}
			i = i+104449075;
		}
		
		return b;
	}
	private int mediaState = 1838530959;
	private MediaPlayer player;

}
