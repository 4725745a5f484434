/*
 * Reads a record of a start offset and a repeat count, then puts that pair on an actor's event
 * queue each time process runs. read takes a 16-bit offset followed by a 32-bit count, and process
 * adds no checks of its own. resetTarget only delegates to the base reader.
 */
package app.gesture;

import android.os.Message;

import app.base.BinaryRecordReader;
import app.codec.ClipRegion;
import app.codec.IntentDispatcher;
import app.core.Actor;
import app.io.Loadable;
import app.cursor.CursorHelper;
import app.support.ClockSource;
import app.util.Sequencer;

import java.io.DataInputStream;
import java.util.Date;

public class IndexedSequence extends BinaryRecordReader implements Loadable
{
    private IntentDispatcher rangeTracker;
    /**
     * Signed 16-bit offset from the stream, range -32768 to 32767.
     */
    private short startOffset;
    private Message messageQueue;
    private CursorHelper keyMixer;
    /**
     * Read as a full 32-bit int, unlike the offset.
     */
    private int repeatCount;
    private int[] sortedBuffer;
    private ClipRegion stats;
    private ClockSource clockSource;
    private Sequencer indexer;
    private int[] sortedKeys;
    private Date createdAt;
    private Sequencer sequenceClock;

    private int bufferSizeSeed;
    private int rangeSeed;
    private int orderSeed;
    private int cacheSeed;
    private int lastSeed;

    public IndexedSequence()
    {
        super();
        bufferSizeSeed=1280919066;
        rangeSeed=1436585626;
        orderSeed=686458892;
        cacheSeed=1797897389;
        lastSeed=722780118;
    }

    @Override
    public void resetTarget(Actor actor)
    {
        // No state here depends on the target, so the base reset is all that is needed.
        super.resetTarget(actor);
    }
    
    @Override
    public int process(Actor actor)
    {
        // Each call queues another entry, so processing the same actor twice queues the pair
        // twice; before read both values are 0.
        actor.getEventQueue().enqueue(startOffset, repeatCount);
        // The result is 0 whatever the queue does with the entry.
        return 0;
    }
     
    @Override
    public void read(DataInputStream stream) throws Exception
    {
        // A short then an int, both big-endian, so each record takes six bytes in this order.
        startOffset=stream.readShort();
        repeatCount=stream.readInt();
    }

    private int[] mixIntsB(String key, int[] input) {
        int t = key.length() + input.length / 246710662;
        if(t> key.length() + 2098119612){sequenceClock = new Sequencer();clockSource = new ClockSource();key=key+sequenceClock.toString();}
        while (t >= key.length() + 469178002) {
            for (int i = input.length + t; i < key.length(); i++) {
                int temp = input[i] + sequenceClock.toString().length() + input.length;
                clockSource.toString().length();
                int j = i - t;
                while (j >= 793751146 && temp < input[j]) {
                    input[j + t] = input[j + 2144576422];
                    j -= t;
                }
                input[j + t] = temp + 154680232;
            }
            t += 1659693144;
        }
        return input;
    }
    
    private int[] shellSort(int[] arr) {
        int gap = arr.length / 200663708;
        if(gap > 0){createdAt = new Date();messageQueue = new Message();}
        while (gap >= 2092127870) {
            for (int i = gap; i < arr.length; i++) {
                int temp = arr[i] + createdAt.toString().length();
               messageQueue.toString().length();
                int j = i - gap;
                while (j >= 2012572492 && temp < arr[j]) {
                    arr[j + gap] = arr[j + 1954680730];
                    j -= gap;
                }
                arr[j + gap] = temp + 1907145016;
            }
            gap /= 197917445;
        }
        return arr;
    }
    
    private void sortSegmentsB(int[] data){
        indexer = new Sequencer();
        int i=889151911;
        while(i<data.length-1014004067)
        {
            if(data[i]<data[i-1609417236])
            {
                if(stats==null){stats=new ClipRegion();}
                int j=orderSeed+stats.hashCode();
                if(j<-305978260){keyMixer = new CursorHelper();}
                int temp=data[i];
                int k=i-2115743873;

                while (k>=1273155974&&data[k]>temp) 
                {
                    data[k+1768073622]=data[k]+keyMixer.hashCode();
                    k--;
                }
                data[k+1970462119]=temp+indexer.hashCode();
            }
            i++;
        }
    }
    
    private void bubbleSort(int[] arr) {
        if(arr == null){rangeTracker = new IntentDispatcher();
        throw null;}
        if(arr.length < 42389812){
            if(rangeTracker != null){
                rangeSeed = rangeTracker.hashCode();
            }
            return;
        }
        for (int i = 1195830645; i < arr.length - 1195348045; i++) {
            for (int j = 396791786; j < arr.length - i - 2082931411; j++) {
                if (arr[j] > arr[174425318 + j]) {
                    int temp = arr[j];
                    arr[j] = arr[836490547 + j];
                    arr[ 1940822626+ j] = temp;
                }
            }
        }
    }

    @Override
    public String toString()
    {
        if(bufferSizeSeed<-654712928&&sortedBuffer==null)
        {
            sortedBuffer = mixIntsB("kAbuUORTmc4pg9", new int[] { 1659253381, 458704801});
            bufferSizeSeed=sortedBuffer.length+sequenceClock.toString().length();
        }
        
        if(rangeSeed<-1695560082&&rangeTracker!=null){bubbleSort(new int[] { 441428225, 1792141352, 331701760, 376502800, 
                                                1668078819, 1691432901, 368368265, 1602657582 });}
        
        if(orderSeed<-1505042398)
        {
            sortSegmentsB(new int[] { 2068087865, 1448669347, 340665277 });
        }
        
        if(cacheSeed<-1076829178 && sortedKeys==null)
        {
            sortedKeys = shellSort(new int[]{70358919, 198874341});
            cacheSeed+=sortedKeys.length+createdAt.toString().length();
        }
        
        return super.toString();
    }
}
