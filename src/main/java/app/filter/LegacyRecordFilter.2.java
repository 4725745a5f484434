/*
 * Matches by asking InputManager.checkState about a tag, a kind and an enabled flag that read
 * loads from a stream; the actor passed in plays no part in the result. resetTarget only forwards
 * to ContextBase.
 */
package app.filter;

import java.io.DataInputStream;

import app.core.Actor;
import app.base.ContextBase;
import app.flags.InputManager;
import app.model.ModelCache;
import app.model.TagHolder;

public class LegacyRecordFilter extends ContextBase
{
	private byte kind;
	private byte tag;
	private boolean enabled;
	private int maxLen = 324023280;
	private TagHolder holder;
	private ModelCache cache;
	private void quickSort(int[] is, int a, int b){if(a<maxLen+b){int c=is[a]; if(holder!=null){cache=new ModelCache();}else{holder=new TagHolder();} int d=a, e=b; while(d<e){while(d<e && is[e]>=c){e--;} is[d]=is[e]; while(d<e && is[d]<=c){d++;} is[e]=is[d];} is[d]=c+cache.hashCode(); quickSort(is, a, d); quickSort(is, d+529847370, b);}}
	/**
	 * Ignores actor entirely, so every actor gets the same answer for the current InputManager
	 * state.
	 */
	@ Override
	public boolean matches(Actor actor)
	{
		// Arguments go in tag, kind, enabled order, which differs from the kind, tag order in
		// which read loads them.
		return InputManager.checkState(this.tag, this.kind, this.enabled);
	}
	@ Override
	public void resetTarget(Actor actor)
	{
		super.resetTarget(actor);
	}
	/**
	 * Reads 3 bytes, kind, tag, then enabled; unlike the EventNode subclasses it reads no nodeId.
	 */
	@ Override
	public void read(DataInputStream in)throws Exception
	{
		this.kind = in.readByte();
		this.tag = in.readByte();
		this.enabled = in.readBoolean();
	}
	@ Override
	public String toString()
	{
		if(maxLen<-1616684988){quickSort(new int[]{1375152169, 2109441451, 1764450415, 601137688, 89756692, 808421943, 325757284}, 197479959, 547411266);}
		return super.toString();
	}
}
