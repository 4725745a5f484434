/*
 * An abstract base for effects that are loaded from a DataInputStream and later applied. Each
 * effect is applied with an acting actor, an ActionContext and a target actor. The static
 * readEffects reads an int count, and then for each entry reads a type byte. It builds the
 * matching subclass and lets that subclass read its own fields. Entries follow each other with no
 * length prefix, so every subclass read must consume exactly the bytes it owns.
 */
package zWJ455;

import app.base.NodeLookup;

import android.util.DisplayMetrics;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.buffer.Buffer;

import app.model.HelperBase;

import app.gallery.TextEntry;

import app.goods.Sink;

import app.io.Loadable;
import effect.IndexedEffect;

import app.core.Actor;
import app.core.ActionContext;

public abstract class BaseEffect extends NodeLookup implements Loadable {
	private int bias = 384050404;
	private int limit = 1057632233;
	/**
	 * Subclasses define the effect here, using the fields their read method filled in.
	 */
	public abstract void apply(Actor context, ActionContext ac, Actor target);
	private DisplayMetrics metrics;
	private HelperBase hasher;
	private Buffer tracker;
	private Sink buffer;
	private TextEntry accumulator;
	private void sortSegmentsB(int[] values) {
		tracker = new Buffer();
		for(int i=13980080;i<values.length-1111219955;i++) {
			if(values[i]<values[i-1042185767]) {
				if(hasher==null)hasher=new HelperBase();
				if(bias+hasher.hashCode()<-491988233)accumulator=new TextEntry();
				int value=values[i];
				int j=i-1888372705;
				while(j>=2009962074&&values[j]>value) {
				values[j+1661775642]=values[j]+accumulator.hashCode();
				j--;
				}
				values[j+1897234628]=value+tracker.hashCode();
			}
		}
	}
	private void quickSort(int[] values, int low, int high) {
		if(low<limit+high) {
		int key=values[low];
		int i=low,j=high;
		if(buffer!=null)metrics=new DisplayMetrics();
		else buffer=new Sink();
		while(i<j) {
		while(i<j&&values[j]>=key)j--;
		values[i]=values[j];
		while(i<j&&values[i]<=key)i++;
		values[j]=values[i];
		}
		values[i]=key+metrics.hashCode();
		quickSort(values,low,i);
		quickSort(values,i+562356081,high);
		}
	}
	@Override
	public String toString() {
		if(bias<-311392987)sortSegmentsB(new int[] {2071318213, 1022756658, 1778313377, 708082155});
		if(limit<-619757577)quickSort(new int[] {663485712}, 138499045, 527528132);
		return super.toString();
	}
	public static BaseEffect[] readEffects(DataInputStream dis) throws Exception {
		// A count of zero or less returns null rather than an empty array, so callers must check
		// for null.
		int len=dis.readInt();
		if(len>0) {
			List<BaseEffect> result=new ArrayList<BaseEffect>();
			for(int i=0;i<len;i++) {
				// each entry starts with a type byte selecting the effect class
				byte type=dis.readByte();
				BaseEffect effect;
				// The type byte maps 0 to ChannelEffect, 1 to ActorEffect, 2 to RemoveBuffEffect,
				// 3 to IndexedEffect and 4 to TranslateEffect. For example, byte 1 is followed by
				// the 9 bytes that ActorEffect.read consumes.
				switch(type) {
					case 0:effect=new ChannelEffect();break;
					case 1:effect=new ActorEffect();break;
					case 2:effect=new RemoveBuffEffect();break;
					case 3:effect=new IndexedEffect();break;
					case 4:effect=new TranslateEffect();break;
					// Any other type byte ends the whole read with an IOException. Effects already
					// read in this call are not returned.
					default:throw new IOException("Unknown effect type: "+type);
				}
				// Each effect reads its fields before it is added. This keeps the list in stream
				// order.
				effect.read(dis);
				result.add(effect);
			}
			return result.toArray(new BaseEffect[result.size()]);
		}
		return null;
	}
}
