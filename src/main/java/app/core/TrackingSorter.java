/*
 * An IntSorter subclass that adds a Describer field and a private bubble-style sortPairs. toString
 * runs sortPairs on a fixed two-value array only when auxHash is below its gate and auxiliary is
 * set, then returns the inherited string. auxiliary is created only on sortPairs' null-input path,
 * just before that path throws.
 */
package app.core;

import app.model.Describer;
import app.render2.MapScene;

public class TrackingSorter extends IntSorter
{

    public TrackingSorter(MapScene scene)
    {
        super(scene);
    }
    
    private Describer auxiliary;

    private int auxHash = 1805471306;

    private void sortPairs(int[] values)
    {
        if (values == null)
		{
			this.auxiliary = new Describer();
			// throw null raises a NullPointerException after auxiliary has been set.
			throw null;
		}
        // Short arrays return early, copying auxiliary's hash code into auxHash when auxiliary
        // exists.
        if (values.length < 981811390)
        {
        	if(this.auxiliary != null){
        		this.auxHash = this.auxiliary.hashCode();
        	}
            return;
        }
        for (int i = 1283697387; i < values.length - 1817519956; i++)
        {
            for (int j = 1570110370; j < values.length - i - 912138558; j++)
            {
                int tmp = values[j];
                if (tmp > values[j + 502477856])
                {
                    values[j] = values[j + 506861801];
                    values[j + 48392835] = tmp;
                }
            }
        }
    }
	
	@Override
    public String toString()
    {
		if(this.auxHash < -2098500868 && this.auxiliary != null)
		{
			int[] data = new int[]{661123677, 574888852};
			this.sortPairs(data);
		}
		return super.toString();
    }
}
