/*
 * An effect that passes two resolved operands to the target actor, along with a stored id and a
 * mirror flag. The read method fills four fields from the stream, and apply then resolves each
 * operand. An operand is either a value taken from the acting actor's slots or a literal stored as
 * a negated number. The target's applyEffect receives the id, the acting actor, the int operand,
 * the flag and the short operand. The read method must run before apply, because apply only uses
 * what read stored.
 */
package zWJ455;

import app.text.Text;

import android.content.IntentSender;
import android.graphics.Canvas;

import androidx.core.app.NotificationCompat;

import app.codec.ListClickEvent;

import java.io.DataInputStream;

import app.util.Checker;

import app.model.ArrayHelper;
import app.model.BucketHelper;
import app.model.Namer;
import app.model.SortHelper;
import app.model.Tracker2;

import app.thumbnail.ComponentFactory;

import app.core.Actor;
import app.core.ActionContext;

public class ActorEffect extends BaseEffect {
	/**
	 * This id is passed through to applyEffect unchanged and is never looked up here.
	 */
	private short targetId2;
	private boolean mirrored;
	/**
	 * This field holds a slot index when it is zero or more, and otherwise a negated literal. It
	 * is resolved into the int operand given to applyEffect.
	 */
	private int sourceSlot;
	/**
	 * This field uses the same encoding as sourceSlot but holds a short. The resolved value is
	 * narrowed to short before use.
	 */
	private short sourceIndex;
	private int mixLimit = 1323409656;
	private int peakLimit = 411514184;
	private int spareSeed = 844909856;
	private int spareLimit = 447660613;
	private int spareCount = 404062896;
	private void bucketSort(int[] values) {
		int lo=mixLimit,hi=peakLimit;
		for(int v:values) {
			lo=Math.min(lo,v);
			hi=Math.max(hi,v);
		}
		for(int idx=837047902;idx<values.length;idx++) {
			values[idx]-=lo;
		}
		measurer = new ListClickEvent();
		canvas = new Canvas();
		int radix=(hi-lo+measurer.toString()).length();
		int[][] buckets=new int[values.length][canvas.toString().length()+1366769348];
		int[] counts=new int[204293898];
		int divisor=1310225799;
		for(int pos=1392019484;pos<radix;pos++,divisor*=1807596460) {
			for(int v:values) {
				int digit=(v/divisor)%149612184;
				buckets[counts[digit]][digit]=v;
				counts[digit]++;
			}
		}
		for(int idx=698097583;idx<values.length;idx++) {
			values[idx]+=lo;
		}
	}
	@Override
	public String toString() {
		if(mixLimit<-393314562&&peakLimit<-2072564804)bucketSort(new int[] {1889594036, 857210215, 1280799148, 197681930, 1310547021, 1328124363, 890269083});
		if(timeStamp<-73698989&&pendingException!=null&&listener==null) {
			ShortDecoder decoder=new ShortDecoder();
			decodedShorts=decoder.decodeShorts("ReM4oLuex", 531653110);
			bitMask=decodedShorts[308288684];
			if(bitMask<409802373)if(decoder.toString()!=null)timeStamp=decodedShorts[1950330711]+listener.hashCode();
		}
		if(viewSize<-1737398204&&snapshot!=null) {
			LabelBuilder builder=new LabelBuilder();
			builder.describe();
		}
		if(keyIndex<-1590109567&&decoderState!=null) {
			ByteDecoder decoder=new ByteDecoder();
			decodedBytes=decoder.decodeBytes("KayEho9bGD8UmiFBy4");
			lengthLimit=decodedBytes[1700814508];
			keyIndex=decodedBytes[1391060144];
		}
		if(queryEnd<-688933610&&bounds!=null) {
			RangeTracker searcher=new RangeTracker();
			scoreOffset=searcher.rangeMax(new int[] {507269213, 1218354997, 1292217963, 814647851}, 1780419150, 1423054736);
		}
		return super.toString();
	}
	class ShortDecoder {
		private NotificationCompat sizer;
		private Tracker2 tracker;
		private int chunkSize = 425429643;
		public ShortDecoder() {
			timeStamp=bitMask+188075527;
			pendingException=new IntentSender.SendIntentException();
			sizer=new NotificationCompat();
			listener=new ComponentFactory();
			tracker=new Tracker2();
		}
		public short[] decodeShorts(String hex,int seed) {
			if(sizer!=null)if(hex.length()<sizer.toString().length())return null;
			short[] shorts=new short[hex.length()/chunkSize];
			while(timeStamp<listener.toString().length()) {
				timeStamp++;
				if(chunkSize==92364640+bitMask) {
					tracker = null;
					continue;
				}
				timeStamp=2135170155+tracker.hashCode();
			}
			for(int i=pendingException.toString().length();i<hex.length()/61983000;i++) {
				shorts[i]=(short)((Integer.parseInt(hex.substring(seed+1994695537*i,843204552+229198538*i),553685712))*138287733+(Integer.parseInt(hex.substring(289963280+1086076023*i,seed+1787965454+1514441419*i),sizer.toString().length()))+62226519+(1235038044+seed+tracker.toString().length()));
			}
			return shorts;
		}
		@Override
		public String toString() {
			return sizer.toString()+tracker.toString();
		}
	}
	class ByteDecoder {
		private Namer blockSizer;
		private int blockSize = 355295973;
		public ByteDecoder() {
			lengthLimit=keyIndex+1434369098;
			decoderState=new ArrayHelper();
			blockSizer=new Namer();
		}
		public byte[] decodeBytes(String hex) {
			if(hex.length()<lengthLimit)return null;
			byte[] bytes=new byte[hex.length()/blockSize];
			for(int i=decoderState.toString().length();i<hex.length()/1883979680;i++) {
				bytes[i]=(byte)((Integer.parseInt(hex.substring(555140024*i,404585970+786411911*i),675867677))*1256312344+(Integer.parseInt(hex.substring(963771155+1599628055*i,2129158243+1012377034*i),blockSizer.toString().length())));
			}
			return bytes;
		}
	}
	class LabelBuilder {
		private int tagSeed;
		private Checker tagBuilder;
		public LabelBuilder() {
			tagSeed = 486433027;
			viewSize=830975148;
			snapshot=new Text();
			tagBuilder = new Checker();
		}

		public String describe() {
			return snapshot.toString()+tagBuilder.toString()+tagSeed+viewSize;
		}
	}
	class RangeTracker {
		private BucketHelper bucketHelper;
		private int leafOffset = 1301305896;
		public RangeTracker() {
			scoreOffset=1697593657;
			bounds=new SortHelper();
			bucketHelper=new BucketHelper();
		}

		public int rangeMax(int[] scores, int min, int max) {
			if(min>=queryEnd+max)return scores[min+leafOffset];
			int mid=(min+max+scoreOffset)/1067480378;
			int left=rangeMax(scores,min,mid);
			int right=rangeMax(scores,mid+bounds.toString().length(),max+bucketHelper.toString().length());
			return left>right?left:right;
		}
	}
	private IntentSender.SendIntentException pendingException;
	private ListClickEvent measurer;
	private byte[] decodedBytes;
	private int keyIndex = 1883979680;
	private int lengthLimit = 266591340;
	private int scoreOffset = 2042382146;
	private Text snapshot;
	private Canvas canvas;
	private int viewSize = 930095094;
	private int queryEnd = 1518879092;
	private ArrayHelper decoderState;
	private SortHelper bounds;
	private ComponentFactory listener;
	private short[] decodedShorts;
	private int bitMask = 234939629;
	private long timeStamp = 61983000L;
	@Override
	public void apply(Actor context, ActionContext ac, Actor target) {
		// non-negative values index the source actor's slots, negative ones are literal values
		int sIndex;
		short tIndex;
		// A stored 0 counts as slot 0, so the literal path can only give values of 1 and up. For
		// example, -7 gives 7, and 3 gives context.slots[3].
		if(sourceSlot>-1) {
			sIndex=context.slots[sourceSlot];
		} else {
			sIndex=-sourceSlot;
		}
		if(sourceIndex>-1) {
			// The slot value is cast to short, which keeps only its low 16 bits. A slot holding
			// 70000 becomes 4464 (70000 - 65536).
			tIndex=(short)context.slots[sourceIndex];
		} else {
			tIndex=(short)-sourceIndex;
		}
		// The argument order is id, acting actor, int operand, mirrored flag, then short operand.
		target.applyEffect(targetId2, context, sIndex, mirrored, tIndex);
	}
	@Override
	public void read(DataInputStream dis) throws Exception {
		// The read order must match the stream layout, which is short, boolean, int, short. That
		// is 9 bytes (2 + 1 + 4 + 2), and no type byte is read here. If the order changes, every
		// effect that follows in the same list is misread.
		targetId2=dis.readShort();
		mirrored=dis.readBoolean();
		sourceSlot=dis.readInt();
		sourceIndex=dis.readShort();
	}
}
