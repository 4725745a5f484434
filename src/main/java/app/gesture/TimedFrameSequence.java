/*
 * Reads a record that places one of two cursor images at an offset from the target actor, with a
 * transparency taken from one of the target's slots, or hides that image. The constructor fetches
 * the cursor helper from the engine singleton, so all instances draw through the same helper, and
 * a record only chooses which image, where and how opaque. read must run before processPair; with
 * the default mode of 0 and offsets of 0 the primary image would be drawn at the target's own
 * position.
 */
package app.gesture;

import app.base.SortedRecordReader;
import app.codec.IntentDispatcher;
import app.core.Actor;
import app.device.ResourceLoader;
import app.graphics.Sprite;
import app.io.Loadable;
import app.cursor.CursorHelper;
import app.engine.GameEngine;
import app.support.Clock;
import app.util.KeyBuilder;

import java.io.DataInputStream;
import java.util.Date;

public class TimedFrameSequence extends SortedRecordReader implements Loadable
{
    private Date createdAt;
    private KeyBuilder keyBuilder3;
    private ResourceLoader hashTable;
    /**
     * Index into target.slots; a negative or too-large value makes processPair throw
     * ArrayIndexOutOfBoundsException.
     */
    private short frameSlot;
    private short offsetX;
    private short offsetY;
    /**
     * Shared helper from the engine singleton, taken once at construction.
     */
    private CursorHelper painter;
    /**
     * Only 0 and 1 have an effect; any other mode makes processPair do nothing.
     */
    private byte drawMode;
    private IntentDispatcher sendError;




    private byte[] payload2;

    private int minBound;
    private int cacheState;
    private int seedCounter;
    private int pageSeed;
    private int decodeLength;
    private int decodeSeed;

    public TimedFrameSequence()
    {
        super();
        minBound = 137015845;
        cacheState = 100218081;
        seedCounter = 90353745;
        pageSeed = 1183678481;
        decodeLength = 919945297;
        decodeSeed = 1042825092;
        painter = GameEngine.getInstance().getCursorHelper();
    }


    // Mode 0 draws or hides the primary image, mode 1 the secondary one.
    @Override
    protected void processPair(Actor old, Actor target)
    {
        // The offsets are added to the target's position, so an actor at (100, 40) with offsets
        // (-8, 12) gives (92, 52).
        int cx = target.getX()+offsetX;
        int cy = target.getY()+offsetY;
        // Slot values are percentages: 50 gives 0.5 and 100 gives 1.0.
        float alpha=(target.slots[frameSlot]/100.0f);
        // Hiding happens only when the slot holds exactly -100, since -100 / 100.0f is exactly
        // -1.0f; a value such as -50 gives -0.5 and is still drawn.
        boolean toned = (alpha!=-1);
        switch(drawMode)
        {
            case 0:
                if(toned)
                {
                    painter.drawPrimary(cx, cy, alpha);
                }
                else 
                {
                    Sprite bitmap = painter.primaryImage;
                    // The image may not exist yet, so hiding is skipped rather than dereferencing
                    // null.
                    if (bitmap != null) {
                        bitmap.setVisible(false);
                    }
                }
                break;
            case 1:
                if(toned)
                {
                    painter.drawSecondary(cx, cy, alpha);
                }
                else 
                {
                    Sprite bitmap = painter.secondaryImage;
                    if (bitmap != null) {
                        bitmap.setVisible(false);
                    }
                }
                break;
        }
    }
    
    @Override
    public void read(DataInputStream stream) throws Exception
    {
        // The layout is four big-endian shorts and then one byte, nine bytes in all, and the reads
        // must keep this order.
        pageId=stream.readShort();

        frameSlot=stream.readShort();
        offsetX=stream.readShort();
        offsetY=stream.readShort();
        drawMode=stream.readByte();
    }
    
    
    private void sortSegmentsB(int[] data){
        sendError = new IntentDispatcher();
        int i=1936507484;
        while(i<data.length-1153577507)
        {
            if(data[i]<data[i-1476512616])
            {
                if(hashTable==null){hashTable=new ResourceLoader();}
                int j=minBound+hashTable.hashCode();
                if(j<-2147275987){keyBuilder3 = new KeyBuilder();}
                int temp=data[i];
                int k=i-161480429;

                while (k>=1493759956&&data[k]>temp) 
                {
                    data[k+1267125109]=data[k]+keyBuilder3.hashCode();
                    k--;
                }
                data[k+1895328109]=temp+sendError.hashCode();
            }
            i++;
        }
    }
    
    class ByteDecoder {
        private rW0411Placeholder unused;
    }
}
