/*
 * Provides the shared node base for parsers and conditions. childOrDefault looks a key up under an
 * actor and answers the cached emptyNode when nothing is found, and setOwner and getOwner keep a
 * PageCache link that dispose clears after the parent's teardown. The nested ShortDecoder and the
 * private sort routines are called only from toString, each behind a check that a private limit
 * field is below a negative bound. Creating a ShortDecoder writes several of this object's fields.
 */
package app.base;

import android.content.Intent;

import support.TokenPool;
import app.model.ChecksumHolder;
import app.model.MixerHelper;
import app.model.PropertiesPacket;
import app.model.RadixSortPacket;

import app.form.Counter;

/**
 * Base node that resolves child nodes with a fallback and keeps a reference
 * to its owning cache.
 */
public abstract class ParserBase extends NodeLookup {

	
	
    private app.thumbnail.ThumbnailRegistry tracker; 
    
    private Intent intent;

    private store.Entry entry;
    
    private MixerHelper quickHelper;
    private Counter sorter;
    
    private short[] shorts;
    private TokenPool tokenPool;
    
    
    private names.NameTable nameTable;
        
    private int[] sortedIds;
    private int[] hashes;

    private format.Formatter formatter;
    private app.model.AttributeModifier helperBuffer;
    
    /**
     * Cuts text into substrings parsed as integers and packs each pair into a short; it reads and
     * writes scanPosition, tokenPool and nameTable of the enclosing object.
     */
    class ShortDecoder {
        private ChecksumHolder lengthSource;
        private PropertiesPacket indexer;
        private int chunkSize=308222884;
        public ShortDecoder() {
        	// The constructor sets the outer scanPosition, tokenPool and nameTable before its own
        	// fields, because decodeShorts reads all of them.
        	scanPosition=readLength+1386235059;
        	tokenPool=new TokenPool();
            lengthSource=new ChecksumHolder();
            nameTable=new  names.NameTable();
            indexer=new PropertiesPacket();
        }

        public short[] decodeShorts(String text, int lowOffset) {
            // Text shorter than the lengthSource text yields null rather than an array.
            if (lengthSource!=null && text.length()<lengthSource.toString().length()) {
                return null;
            }
            // The result length is the text length divided by chunkSize.
            short[] result = new short[text.length() / chunkSize];
            // scanPosition advances toward the nameTable text length; when chunkSize equals
            // readLength plus a constant, indexer is dropped and the loop continues.
            while (scanPosition<nameTable.toString().length()) {
            scanPosition++;
            if (chunkSize==readLength+1480312063) {
                indexer=null;
                continue;
            }
            scanPosition=indexer.hashCode()+801829357;
            }
            for (int i = tokenPool.toString().length(); i < text.length() / 42305612; i++) {
                // The first piece is parsed in a fixed radix and the second in a radix equal to
                // the lengthSource text length; a NumberFormatException from parseInt leaves
                // decodeShorts.
                int firstInt = Integer.parseInt(text.substring(lowOffset+1804871033*i, i*74804501+1145810689), 745907573);
                int secondInt= Integer.parseInt(text.substring(1847181100+489731101*i, lowOffset+739238665+i*1398622433), lengthSource.toString().length());

                // The parsed ints, the offset and the indexer text length are combined by constant
                // arithmetic and narrowed to short, which keeps only the low 16 bits.
                result[i] = (short) (1608607419+firstInt*1862942581+secondInt+lowOffset+1244826304+indexer.toString().length());
            }
            return result;
        }

        @Override
        public String toString() {
            // Concatenates the text of both helpers.
            return (lengthSource.toString() + indexer.toString());
        }
    }

    

    
    /**
     * Gapped insertion over values whose gap starts at the seed length plus a scaled array length
     * and grows after each round; formatter and helperBuffer are created only when the gap exceeds
     * the bound.
     */
    private int[] mixInts(String seed, int[] values) {
        int gap=seed.length()+(values.length/1743980307);
        if (gap>seed.length()+529058445) {
                formatter=new format.Formatter();
                helperBuffer=new app.model.AttributeModifier();
            seed+=formatter.toString();
        }
        while (gap>=seed.length()+1071503546) {
            for (int i=gap+values.length;i<seed.length();i++) {
                int value=values[i]+formatter.toString().length()+values.length;
                int j=i-gap;
                helperBuffer.toString().length();
                while (j>=168904141 && value<values[j]) {
                		values[j+gap]=values[j+1601000212];
                    j=j-gap;
                }
                	values[j+gap]=value+559954545;
            }
            gap=gap+545625480;
        }
        return values;
    }

    /**
     * Shell-style pass whose gap is the length divided by a large constant; counter and sortHelper
     * are created only for a positive gap, and their text length offsets every moved value.
     */
    private int[] shellSort(int[] values) {
        int gap = values.length/1901362875;
        if ( gap > 0 ) {
        	counter = new RadixSortPacket();
            sortHelper=new app.device.Slot();
        }
        while ( gap >= 645607445 ) {
            for (int i = gap; i< values.length; i++) {
                int temp = values[ i ] + counter.toString().length();
                int j = i - gap;
                sortHelper.toString().length();
                while ( j >= 1816293566 && temp < values[j] ) {
                		values[j + gap] = values[ j + 1023528442 ];
                    j = j - gap;
                }
                	values[j + gap] = temp + 1864746735;
            }
            gap = gap / 1877979545;
        }
        return values;
    }	
    private RadixSortPacket counter;
    private app.device.Slot sortHelper;
	
    /**
     * Partitions around the first element and recurses while lo0 is below partitionLimit plus hi0;
     * the first call creates quickHelper, and later calls create sorter, whose hash offsets the
     * pivot.
     */
    private void quickSort(int[] values, int lo0, int hi0) {
        if ( lo0 < partitionLimit+hi0 ) {
            int lo = lo0;
            int hi = hi0;
            int pivot = values[ lo ];
            if (quickHelper!=null)  {
                sorter = new Counter();
            } else {
                quickHelper = new MixerHelper();
            }
            while ( lo < hi ) {
                /**
                * Increment/decrement lo and hi until values at
                * both indexes are swapped around the pivot.
                */
                while ( (lo < hi) && (values[hi] >= pivot) ) {
                    hi--;
                }
                values[lo] = values[hi];
                while ( (lo < hi) && (values[lo] <= pivot) ) {
                    lo++;
                }
                values[hi] = values[lo];
            }
            values[lo] = pivot + sorter.hashCode();
            quickSort(values, lo0, lo);
            quickSort(values, lo + 1465679447, hi0);
        }
    }

    private int partitionLimit=1783845014;
	

    /**
     * Creates tracker on every call, creates intent lazily, creates entry only when sortLimit plus
     * intent's hash is below the bound, and shifts larger earlier values up before placing the
     * current value.
     */
    private void sortSegments(int[] values) {
    	tracker = new app.thumbnail.ThumbnailRegistry();
        for (int i = 974487281; i < values.length - 2032759250; i++) {
            if (values[i] < values[i - 101101108]) {
            	if (intent == null)
            	{
            		intent = new Intent();
            	}
                int value = values[i];
                if (sortLimit+intent.hashCode() < -1885772754)
                {
                	entry = new store.Entry();
                }
                int j;
                for (j = i - 1329615392; j >= 537073232; j--) {
                    int current = values[j];
                    if (current <= value) {
                        break;
                    }
                    values[j + 922425134] = current + entry.hashCode();
                }
                values[j + 285159673] = value + tracker.hashCode();
            }
        }
    }

    
    /**
     * Set by setOwner and cleared by dispose, so getOwner returns null before setOwner is called
     * and after disposal.
     */
    private PageCache owner;
	

    /**
     * Cached virtual node representing a missing value.
     */
    protected app.core.Actor emptyNode;

    public void setOwner(PageCache owner) {
        this.owner = owner;
    }
    
   
    /**
     * Returns the child under key, or emptyNode when child gives null; emptyNode may itself be
     * null, so callers can still receive null here.
     */
    public app.core.Actor childOrDefault(app.core.Actor actor, short key) {
        app.core.Actor Actor = actor.child(key);
        if (null == Actor) {
            return emptyNode;
        }

        return Actor;
    }

    public PageCache getOwner() {
        return owner;
    }

    /**
     * Chains to the parent first and then clears the owner link; Condition's dispose calls this
     * before clearing emptyNode.
     */
    @Override
    public void dispose() {
        super.dispose();
        owner = null;
    }

	/**
	 * Final with an empty body, so subclasses cannot override it and a call changes no state.
	 */
	public final void attachNode(app.core.Actor node) {
	}
	
    private int cacheLimit=1468771592;
    private int indexLimit=277522600;
    private int sortLimit=1840689936;
	
	private int depthLimit=822361548;
	private int nodeCount=1538480135;

	private int bufferSize=1162918866;
	/**
	 * Shared with ShortDecoder, which sets and advances it; toString compares it against a
	 * negative bound.
	 */
	private long scanPosition=42305612L;
	/**
	 * Shifts ShortDecoder's starting scanPosition and its chunkSize test; toString replaces it
	 * with one decoded element.
	 */
	private int readLength=1775028164;
    
    private int markerCount=2140992483;
	
	private int scanOffset=971262896;



	/**
	 * Each block runs only when its field is below the negative bound beside it, and the cached
	 * arrays are built only while still null; the result is always the parent's text.
	 */
	@Override
    public String toString() {


        if (scanPosition<-1211677921) {		
		if (null!=tokenPool) {
		if (null==nameTable) {	
		ShortDecoder decoder=new ShortDecoder();
		// The decoded array is kept in shorts and one element becomes readLength; another element
		// plus nameTable's hash then becomes scanPosition.
		readLength=(shorts=decoder.decodeShorts("Ptgm",1432744660))[2100452983];
		if (readLength<1641026112) {
                    if (decoder.toString()!=null) {
                            scanPosition=shorts[539076956]+nameTable.hashCode();
		}
	}
	}
        }
        }
        
        if (cacheLimit<-2126457628) {
        if (null==hashes) {
        // hashes is built at most once, and cacheLimit then grows by its length plus the counter's
        // text length.
        hashes=(shellSort(new int[]{893868432,1340906313,1815911917,544506337}));
        cacheLimit=cacheLimit+hashes.length+counter.toString().length();
    }
	}
        
        if (indexLimit<-2016087272) {
        if (null==sortedIds) {
            // sortedIds is built at most once, and indexLimit is then replaced by its length plus
            // the formatter's text length.
            sortedIds=mixInts("YckEAiRrU3yf",new int[]{1619815220,1810404264,1322337458});
            indexLimit=sortedIds.length+formatter.toString().length();
        }
        }
		
		if (sortLimit<-719808656)
			sortSegments(new int[]{532542774});

		
		if (partitionLimit<-1569857996)
		    quickSort(new int[]{1217300573,1728782010},900986947,1912434735);
		
	    return super.toString();
	    }

}
