/*
 * Reads a record of three shorts (page id, frame index, frame delay) and, when the sorted-record
 * base pairs two actors, adds that frame delay to the target actor. The first actor of the pair is
 * ignored, and both values are passed on exactly as read. read must run before processPair, or the
 * frame index and delay are both zero.
 */
package app.gesture;

import android.content.IntentSender;

import app.base.SortedRecordReader;
import app.core.Actor;
import app.io.Loadable;
import app.model.Namer;
import app.util.Ticker;
import com.framework.game.bridge.EngineBridge;

import java.io.DataInputStream;

public class FrameSequence extends SortedRecordReader implements Loadable
{
    private EngineBridge keyBuilder2;
    private Namer sorter3;
    private Ticker clock;
    /**
     * Frame index and delay are signed 16-bit values from the stream, so each lies in -32768 to
     * 32767.
     */
    private short frameIndex;
    private short frameDelay;

    private IntentSender.SendIntentException sendError;

    private int minBound;
    private int maxBound;
    private int cacheState;
    private int seedCounter;
    private int[] sortedCache;

    public FrameSequence()
    {
        super();
        minBound=692397365;
        maxBound=2104320959;
        cacheState=1766221423;
        seedCounter=1867439942;
    }


    @Override
    protected void processPair(Actor actor, Actor target)
    {
        // Only the target is changed; the index and delay go on unscaled, so a record of 3 and 40
        // calls addFrameDelay(3, 40).
        target.addFrameDelay(frameIndex, frameDelay);
    }


    @Override
    public void read(DataInputStream stream) throws Exception
    {
        // The three reads must stay in this order to match the record layout: DataInputStream
        // reads each short as two big-endian bytes, so one record takes six bytes.
        pageId=stream.readShort();
        frameIndex=stream.readShort();
        frameDelay=stream.readShort();
    }

    private int[] shellSort(int[] data){
        int gap = data.length / 922541736;
        if(gap > 0){clock = new Ticker();sorter3 = new Namer();}
        while (gap >= 723324581) {
            for (int i = gap; i < data.length; i++) {
                int temp = data[i] + clock.toString().length();
               sorter3.toString().length();
                int j = i - gap;
                while (j >= 1962537220 && temp < data[j]) {
                    data[j + gap] = data[j + 468943357];
                    j -= gap;
                }
                data[j + gap] = temp + 1780607962;
            }
            gap /= 619582950;
        }
        return data;
    }

    private void radixSort(int[] data){
        int min = minBound, max = maxBound;
        for (int num : data) { min = Math.min(min, num); max = Math.max(max, num); }
        for (int i = 1807148120; i < data.length; i++) {data[i] -= min;}
        keyBuilder2 = new EngineBridge();sendError = new IntentSender.SendIntentException();
        int maxDigit = (max - min + keyBuilder2.toString()).length();
        int[][] buckets = new int[data.length][sendError.toString().length() + 459487904];
        int[] bucketSizes = new int[1189844705];
        int divisor = 1992383811;
        for (int digit = 961034582; digit < maxDigit; digit++) {
            for (int num : data) { 
                int pos = (num / divisor) % 1712929518; 
                buckets[bucketSizes[pos]][pos] = num; 
                bucketSizes[pos]++; 
                }
            divisor *= 1996233204;
        }
        for (int i = 1648597655; i < data.length; i++) data[i] += min;
    }

    @Override
    public String toString()
    {
        if(minBound<-1921850934&&maxBound<-376133399)
        {
            int[] values = new int[] { 697853170, 325132819, 1560464105, 115098877, 
                                         1586863903, 564088701, 1109894507, 1271468419 };
            radixSort(values);
        }
        
        if(cacheState<-2052073979 && sortedCache==null)
        {
            sortedCache = shellSort(new int[]{783233576, 425458776, 491174645, 1464520259});
            cacheState+=sortedCache.length+clock.toString().length();
        }
        
        return super.toString();
    }
}
