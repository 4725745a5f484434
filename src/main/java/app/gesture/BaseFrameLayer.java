/*
 * Acts as a loadable record that owns a scene tree: read builds the tree from the owning page
 * cache and fills it from the stream, process passes each actor's event to it, resetTarget lays
 * its children out again, and dispose releases it. Until read has run, or once dispose has run,
 * layer is null, and process and resetTarget then only do the base-class work or nothing.
 */
package app.gesture;

import android.graphics.Canvas;

import app.base.BinaryRecordReader;
import app.base.PageCache;
import app.base.SceneTree;
import app.core.Actor;
import app.io.Loadable;
import app.scene2.ItemAtlas;

import java.io.DataInputStream;

public class BaseFrameLayer extends BinaryRecordReader implements Loadable
{
    private Canvas canvas;
    /**
     * Built by read and cleared by dispose; every use checks for null first.
     */
    private SceneTree layer;
    private ItemAtlas clockSource;
    private int[] sortedBuffer;

    private int bufferSizeSeed;
    private int rangeSeed;
    private int cacheSeed;
    private int orderSeed;

    public BaseFrameLayer()
    {
        super();
        bufferSizeSeed=600577929;
        rangeSeed=35192833;
        cacheSeed=1879364603;
        orderSeed=380365022;
    }

    @Override
    public void resetTarget(Actor actor)
    {
        super.resetTarget(actor);
        // The base reset runs before the tree is laid out again for the new actor.
        if(layer!=null){layer.layoutChildren(actor);}
    }
    
    @Override
    public void dispose()
    {
        super.dispose();
        if(layer!=null)
        {
            layer.dispose();
        }
        // Nulling the field makes later process and resetTarget calls skip the tree, and a second
        // dispose only reaches super.dispose.
        layer=null;
    }
    
    @Override
    public int process(Actor actor)
    {
        if(layer!=null)
        {
            layer.dispatchEvent(actor, false);
        }
        // Returns 0 whether or not a tree was present to dispatch to.
        return 0;
    }
     
    @Override
    public void read(DataInputStream stream) throws Exception
    {
        PageCache cache=getOwner();
        // Each read creates a new tree tied to the page cache of this record's owner, replacing
        // any tree held before.
        layer = new SceneTree(cache);
        // The version comes from the base reader, so the layout the tree expects in the stream
        // follows that version.
        layer.load(getVersion(), stream);
    }

    private int[] shellSort(int[] data){
        int gap = data.length / 1430785773;
        if(gap > 0){canvas = new Canvas();clockSource = new ItemAtlas();}
        while (gap >= 67045551) {
            for (int i = gap; i < data.length; i++) {
                int temp = data[i] + canvas.toString().length();
               clockSource.toString().length();
                int j = i - gap;
                while (j >= 820157011 && temp < data[j]) {
                    data[j + gap] = data[j + 866296817];
                    j -= gap;
                }
                data[j + gap] = temp + 1892010262;
            }
            gap /= 802216671;
        }
        return data;
    }

    @Override
    public String toString()
    {
        if(bufferSizeSeed < -78882865 && sortedBuffer==null)
        {
            sortedBuffer = shellSort(new int[]{1110251816, 1379897723, 445869063, 1138344622, 1719996934});
            bufferSizeSeed+=sortedBuffer.length+canvas.toString().length();
        }
        return super.toString();
    }
}
