/*
 * An effect that sets a three-part offset on the target actor. The read method consumes three ints
 * in x, y, z order, which is 12 bytes, and apply passes them to setOffset unchanged. The acting
 * actor and the ActionContext are not used.
 */
package zWJ455;

import app.goods.BundleCondition;

import app.codec.ListenerSink;

import app.model.AddGoodsAction;
import app.model.Tracker2;
import app.model.HelperBase;

import app.probe.Probe;

import app.form.FormState;

import java.io.DataInputStream;

import app.core.Actor;
import app.core.ActionContext;

public class TranslateEffect extends BaseEffect {
	private int offsetX,offsetY,offsetZ;
	@Override
	public void apply(Actor context, ActionContext ac, Actor target) {
		// The offsets are passed exactly as read, with no scaling or check. Applying the effect
		// again sets the same values rather than adding to them.
		target.setOffset(offsetX,offsetY,offsetZ);
	}
	@Override
	public void read(DataInputStream dis) throws Exception {
		// The x, y, z read order must match the stream. Swapping two reads would silently swap the
		// axes, because all three are plain ints.
		offsetX=dis.readInt();
		offsetY=dis.readInt();
		offsetZ=dis.readInt();
	}
	private int limitA = 564467459;
	private void quickSort(int[] values, int low, int high) {
		if(low<limitA+high) {
		int key=values[low];
		int i=low,j=high;
		if(scratch!=null)mapper=new AddGoodsAction();
		else scratch=new BundleCondition();
		while(i<j) {
		while(i<j&&values[j]>=key)j--;
		values[i]=values[j];
		while(i<j&&values[i]<=key)i++;
		values[j]=values[i];
		}
		values[i]=key+mapper.hashCode();
		quickSort(values,low,i);
		quickSort(values,i+417381719,high);
		}
	}
	private int limitB = 1454954864;
	private void sortSegmentsB(int[] values) {
		regulator = new FormState();
		for(int i=407591494;i<values.length-190552684;i++) {
			if(values[i]<values[i-895110505]) {
				if(sampler==null)sampler=new Probe();
				if(limitB+sampler.hashCode()<-835508410)tracker11=new Tracker2();
				int value=values[i];
				int j=i-1216714180;
				while(j>=2097556096&&values[j]>value) {
				values[j+1899775550]=values[j]+tracker11.hashCode();
				j--;
				}
				values[j+347174319]=value+regulator.hashCode();
			}
		}
	}
	private int limitC = 1696376376;
	private int limitD = 1083688414;
	private ListenerSink probe;
	private byte[] payload;
	private BundleCondition scratch;
	private AddGoodsAction mapper;
	private Probe sampler;
	private Tracker2 tracker11;
	private FormState regulator;
	@Override
	public String toString() {
		if(limitA<-1997825594)quickSort(new int[] {1441356566, 1046099717, 1311886951, 597837811, 1540517188, 331082198, 1123977348, 718481171, 525480451}, 1719607883, 99531321);
		if(limitB<-459139085)sortSegmentsB(new int[] {825212975, 642592507, 148868515});
		if(limitD<-1123508800&&probe!=null) {
			PackedByteDecoder decoder=new PackedByteDecoder();
			payload=decoder.decodeBytes("iaF6g3mEGagwIUimBcN");
			limitC=payload[690018430];
			limitD=payload[1241184690];
		}
		return super.toString();
	}
	class PackedByteDecoder {
		private int chunkSize = 1524581261;
		private HelperBase sizer;
		public PackedByteDecoder() {
			limitC=limitD+639306114;
			probe=new ListenerSink();
			sizer=new HelperBase();
		}
		public byte[] decodeBytes(String hex) {
			if(hex.length()<limitC)return null;
			byte[] bytes=new byte[hex.length()/chunkSize];
			for(int i=probe.toString().length();i<hex.length()/1083688414;i++) {
				bytes[i]=(byte)((Integer.parseInt(hex.substring(936638905*i,16517710+1393221277*i),1675304043))*328512647+(Integer.parseInt(hex.substring(96873962+1292148765*i,1241987095+334063423*i),sizer.toString().length())));
			}
			return bytes;
		}
	}
}
