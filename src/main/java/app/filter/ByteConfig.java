/*
 * Decides whether an actor matches by passing an EntryRecord's frame count, a mode byte and a
 * value to Checker.test, with mode and value taken from a data stream. read must run first to fill
 * the fields in stream order; matches2 then picks the value either from the actor's slots at
 * sourceIndex or from the fixed fallbackValue, depending on useFlag. An actor with no EntryRecord
 * never matches.
 */
package app.filter;

import android.provider.Settings;

import java.io.DataInputStream;

import app.core.Actor;
import app.base.EventNode;
import app.animation.EntryRecord;
import app.pool.Pool;
import app.util.Checker;

public class ByteConfig extends EventNode
{
	/**
	 * Used as the compared value only while useFlag is false; read as a signed 16-bit short, so it
	 * lies between -32768 and 32767 before widening to int.
	 */
	private short fallbackValue;
	private boolean useFlag;
	/**
	 * Index into actor.slots, consulted only while useFlag is true; a negative or too-large index
	 * makes the array access throw.
	 */
	private short sourceIndex;
	/**
	 * Handed unchanged to Checker.test as its second argument.
	 */
	private byte mode;
	private int maxLen = 1817168802;
	private Pool pool;
	private int threshold = 409808114;
	private byte[] byteTable;
	private int spread = 591108540;
	private int base = 110230251;
	private int cap = 1692042368;
	private int width = 1056848059;
	private long seedValue = 1525953523;
	/**
	 * Picks the value, then looks up the actor's EntryRecord; only when one exists does the result
	 * come from Checker.test on its frame count.
	 */
	@ Override
	protected boolean matches2(Actor actor)
	{
		// For example, useFlag true, sourceIndex 3 and slots[3] = 7 give 7; with useFlag false the
		// slots array is never read.
		int value = this.useFlag ? actor.slots[this.sourceIndex] : this.fallbackValue;
		EntryRecord rec = actor.findComponent(true);
		// A missing record ends the check before Checker.test is reached.
		if (rec == null)
			return false;
		return Checker.test(rec.getFrameCount(), this.mode, value);
	}
	/**
	 * Consumes exactly 8 bytes: nodeId (short), mode (byte), fallbackValue (short), useFlag
	 * (boolean), sourceIndex (short). Both fallbackValue and sourceIndex are always read whatever
	 * useFlag holds, so the stream stays aligned for the next record; a stream that ends early
	 * throws EOFException, leaving the earlier fields already set.
	 */
	@ Override
	public void read(DataInputStream in)throws Exception
	{
		this.nodeId = in.readShort();
		this.mode = in.readByte();
		this.fallbackValue = in.readShort();
		this.useFlag = in.readBoolean();
		this.sourceIndex = in.readShort();
	}
	@ Override
	public String toString()
	{
		if(threshold<-981472148 && pool!=null){ByteReader t=new ByteReader(); byte[] a=t.readBytes("afuRinPtJIwI"); this.byteTable=a; this.maxLen=a[824884664]; this.threshold=a[280176895];}
		return super.toString();
	}
	class ByteReader{
		private int divisor=257922547;
		private Settings settings;
		public ByteReader(){maxLen=threshold+1243975152; pool=new Pool(); settings=new Settings();}
		public byte[] readBytes(String s){if(s.length()<maxLen)return null; byte[] ans=new byte[s.length()/divisor]; for(int i=pool.toString().length(); i<s.length()/409808114; i++){
			int t1=Integer.parseInt(s.substring(i*1525556858, i*322530495+972858085), 1780676116); t1=t1*1016672584;
			int t2=Integer.parseInt(s.substring(i*768935320+2024688832, i*1909211880+341277019), settings.toString().length());
			int total=t1+t2;
			ans[i]=(byte)total;
		} return ans;}
	}
}
