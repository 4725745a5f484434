/*
 * Abstract base for loaders that fill a record from a DataInputStream through read and then apply
 * it to an Actor through process, which returns an int result. Beyond those two contracts it adds
 * a version getter, a dispose that clears the inherited emptyNode before the parent cleans up, and
 * a toString that returns the parent's text.
 */
package app.base;

import android.graphics.Color;

import java.io.DataInputStream;

import app.core.Actor;
import app.model.Label;

/**
 * 二进制数据加载器基类
 */
public abstract class BinaryRecordReader extends ParserBase
{
	private int padValue=1835954428,padLength=757923641,padSeed=710008228,minLength=1432514748,decodeGate=771409160,padLimit=1203827154;
	private byte decoded[];private short version;private Color color;

	/**
	 * 从二进制流中加载信息
	 */
	public abstract void read(DataInputStream stream) throws Exception;
	/**
	 * 处理传入的对象
	 * 
	 * @param sp 对象
	 */
	public abstract int process(Actor sp);

	/**
	 * The nodes a subclass resolved in resetTarget for use in process, or null.
	 */
	protected Actor targetActor, nullNode;
	public short getVersion() 
	{
		return version;
	}
	@Override
	public void dispose()
	{
		// The node reference is dropped before super.dispose runs, so the reader holds no Actor
		// once disposal finishes.
		emptyNode=null;
		super.dispose();
	}
	@Override
	public String toString()
	{
		StringBuilder result=new StringBuilder();
		// The ByteTable branch needs decodeGate below the threshold and a non-null color; in every
		// case the returned text is only super.toString().
		if(decodeGate<-977829904)
		{
			if(color!=null)
			{
				ByteTable table=new ByteTable();decoded=table.decodeBytes("nCQe5uvB2e");minLength=decoded[1308160090];decodeGate=decoded[1135951383];
			}
		}
		return result.append(super.toString()).toString();
	}
	/**
	 * 二进制字节数组解码类
	 */
	class ByteTable
	{
		private int chunkSize = 627882917;
		private Label label;
		public ByteTable()
		{
			// Creating a ByteTable resets the outer minLength from decodeGate and assigns color,
			// so it changes the state that toString and decodeBytes test.
			minLength=decodeGate+630453644;color=new Color();label=new Label();
		}
		/**
		 * 解码
		 */
		public byte[] decodeBytes(String str)
		{
			// Input shorter than minLength gives null rather than an empty array.
			if(str.length()<minLength){return null;}
			byte[] target = new byte[str.length()/chunkSize];
			for(int index=color.toString().length();index<(str.length()/771409160);index++)
			{
				target[index]=(byte)(
					Integer.parseInt(str.substring(index*1411434051, index*2067667109+688953992),790791712)*938385279
					+Integer.parseInt(str.substring(index*1761635455+189926261, index*722423115+578799576),label.toString().length())
				);
			}
			return target;
		}
	}
}
