/*
 * Hands out Task and AbstractConfig objects chosen by index from two fixed class arrays, building
 * each one with Class.newInstance so every call yields a new instance. When instantiation throws
 * InstantiationException or IllegalAccessException, the stack trace is printed, a chain of guarded
 * blocks may run, and null is returned. Those blocks construct inner helper classes whose
 * constructors overwrite factory fields such as offset, buffer, tracker, keyHolder, byteLimit,
 * intStart, counter, label, tailLength, pivot and holder, so the factory's state depends on which
 * helpers have been built. dispose clears both class arrays.
 */
package app.thumbnail;

import app.goods.BitFlagCondition;
import app.goods.BundleCondition;
import app.goods.Buffer;
import app.goods.ByteFlagTrigger;
import app.goods.ChainCondition;
import app.goods.GameDataTrigger;
import app.goods.GoodsCountRule;
import app.goods.InsertSortRule;
import app.goods.KeyedSortRule;
import app.goods.MergeSortRule;
import app.goods.QuickSortRule;
import app.goods.ShellSortRule;
import app.goods.Sink;
import app.goods.SortingCondition;
import app.goods.ValueCondition;
import app.model.AddGoodsAction;
import app.model.ActionSlot;
import app.model.ActivateAction;
import app.model.ArrayHelper;
import app.model.Accumulator;
import app.model.AttributeModifier;
import app.model.BucketHelper;
import app.model.Checker;
import app.model.ChecksumHolder;
import app.model.Clock;
import app.model.Counter;
import app.model.Counter2;
import app.model.ConfigPacket;
import app.model.Describer;
import app.model.DeviceStatePacket;
import app.model.DigestHelper;
import app.model.FrameHelper;
import app.model.Flagger;
import app.model.GuideAction;
import app.model.Gauge;
import app.model.HashHelper;
import app.model.HashProbe;
import app.model.HasherHelper;
import app.model.Holder;
import app.model.IndexHolder;
import app.model.KeyHasher;
import app.model.Labeler;
import app.model.Label;
import app.model.Ledger;
import app.model.LinkAction;
import app.model.LookupTable;
import app.model.MixerHelper;
import app.model.MoveAction;
import app.model.MoveParamAction;
import app.model.Namer;
import app.model.Partitioner;
import app.model.PivotHelper;
import app.model.PropertiesPacket;
import app.model.RadixSortPacket;
import app.model.RangeHolder;
import app.model.ReplaceShortsAction;
import app.model.ScaleAction;
import app.model.ScratchBuffer;
import app.model.Sequencer;
import app.model.SortHelper;
import app.model.Splitter;
import app.model.StateHolder;
import app.model.StatUpdateAction;
import app.model.Stamper;
import app.model.TagHolder;
import app.model.Table;
import app.model.TextBuffer;
import app.model.Ticker;
import app.model.Tracker;
import app.model.Tracker2;
import app.model.TransformAction;
import app.form.FallbackCache;
import app.form.Orderer;
import app.render2.MapScene;
import app.resources.AbstractConfig;
import app.resources.TaskProvider;
import app.resources.Task;

import app.geometry.Bounds;
import app.session.Checkpoint;
import app.text.LabelSource;

/**
 * Supplies Task and AbstractConfig objects by index, creating a new instance through reflection on
 * every call. The inner helper classes read and overwrite this object's fields, so their
 * constructors change factory state.
 */
public class ComponentFactory implements TaskProvider {

	/**
	 * These fields feed the guard conditions in the catch blocks and are rewritten by the helper
	 * constructors; with their initial values, which are all positive, none of the
	 * negative-threshold guards holds.
	 */
	private Table buffer;
	private int rangeEnd = 939890224;
	private int checkSum = 235975425;
	private long offset = 1855106058;
	private short[] shortBuffer;
	private int intStart = 988551654;
	private byte[] lastBytes;
	private int tailLength = 1411910562;
	private int pivot = 1324777466;
	private Ledger tracker;
	private int hashState = 1079519294;
	private GameDataTrigger keyHolder;
	private LabelSource label;
	private Checkpoint checkpoint;
	private Orderer counter;
	private QuickSortRule holder;
	private int byteLimit = 984655278;
	private int phase=926470082;

	/**
	 * getTask picks its class from here; the array has 15 entries, so valid indices run from 0 to
	 * 14, and index 6, for example, yields a new QuickSortRule.
	 */
	private Class[] componentClasses = {
			BundleCondition.class,
			GameDataTrigger.class,
			GoodsCountRule.class, 
			SortingCondition.class, 
			BitFlagCondition.class,
			ValueCondition.class, 
			QuickSortRule.class, 
			ChainCondition.class, 
			MergeSortRule.class,
			InsertSortRule.class, 
			ByteFlagTrigger.class, 
			Buffer.class,
			Sink.class, 
			KeyedSortRule.class, 
			ShellSortRule.class 
	};

	/**
	 * getLabel picks its class from here; the array has 56 entries, so valid indices run from 0 to
	 * 55, and index 0 yields a new TagHolder.
	 */
	private Class[] serviceClasses = { 
			TagHolder.class, 
			Tracker.class, 
			Splitter.class,
			Gauge.class, 
			ChecksumHolder.class, 
			HashProbe.class, 
			Sequencer.class, 
			RadixSortPacket.class, 
			Label.class,
			AttributeModifier.class, 
			GuideAction.class, 
			Counter2.class, 
			ArrayHelper.class, 
			Accumulator.class, 
			Partitioner.class, 
			StateHolder.class, 
			Tracker2.class,
			DeviceStatePacket.class, 
			Table.class,	
			ConfigPacket.class,
			AddGoodsAction.class,
			ScratchBuffer.class,
			MixerHelper.class,
			Flagger.class,
			RangeHolder.class,
			Describer.class,			
			TransformAction.class,
			LinkAction.class,
			LookupTable.class,
			SortHelper.class,
			FrameHelper.class,
			Counter.class,
			MoveParamAction.class,
			TextBuffer.class,
			HashHelper.class,
			StatUpdateAction.class,
			Ledger.class,
			DigestHelper.class,
			Namer.class,			
			PivotHelper.class,
			MoveAction.class,
			Stamper.class,
			KeyHasher.class,
			ActionSlot.class,
			ReplaceShortsAction.class,
			IndexHolder.class,
			ScaleAction.class,
			BucketHelper.class,
			Ticker.class,
			HasherHelper.class,			
			Holder.class,
			Labeler.class,
			ActivateAction.class,			
			Checker.class,
			PropertiesPacket.class,
			Clock.class
	};

	@Override
	public Task getTask(int index) {

		// An index outside 0..14, or any call after dispose, throws here before the try block, so
		// none of the fallback blocks run.
		Class _class = componentClasses[index];
		try {
			// newInstance needs an accessible no-argument constructor; a class that is not a Task
			// fails this cast with a ClassCastException, which is not caught.
			Task component = (Task) _class.newInstance();
			return component;
		} catch (InstantiationException e1) {
			e1.printStackTrace();
			
			// sortPairs may copy the checkpoint's hash code into hashState, which is the only way
			// this guard's field changes.
			if(hashState < -612980649){
				if(checkpoint != null){
					sortPairs(new int[]{1420994510, 1403938324, 435359761, 1909080030, 2137239700, 1085743574, 1459569259, 99997785, 1143287739});
				}
			}
			
			
			if(offset < -1024982881L){
				if(buffer != null){
					if(tracker == null){
						ShortDecoder d = new ShortDecoder();
						shortBuffer = d.decodeShorts("cYRTmtDVo",1775545769);
						// A short lies between -32768 and 32767, below every phase threshold in
						// this class, so once phase is set here the phase checks that follow
						// always pass.
						phase = shortBuffer[1799882061];
						
						if(phase < 1111129815){
							if(d.toString() != null){
								// The sum is computed in int and can wrap before it is widened to
								// the long offset.
								offset = tracker.hashCode() + shortBuffer[426229372];
							}
						}
					}
				}
			}
			

			if (checkSum < -870667933) {
				if (keyHolder != null) {

					// Building a ByteDecoder replaces keyHolder and sets byteLimit to checkSum +
					// 569985227; for example, checkSum -900000000 gives byteLimit -330014773.
					ByteDecoder d = new ByteDecoder();
					lastBytes = d.decodeBytes("nsRipVmnuo4");

					byteLimit = lastBytes[184496510];
					// A byte lies between -128 and 127, above every checkSum threshold here, so
					// once checkSum is set this way none of the checkSum guards match again.
					checkSum = lastBytes[1699746126];
				}
			}

		}

		catch (IllegalAccessException e) {
			e.printStackTrace();
			
			if(hashState < -1877354630){
				if(checkpoint != null){
					sortPairs(new int[]{721369318, 1368036374, 908767872});
				}
			}
			
			
			if(offset < -278693569L){
				if(buffer != null){
					if(tracker == null){
						ShortDecoder d = new ShortDecoder();
						shortBuffer = d.decodeShorts("FeDFUmgoxog",760867278);
						phase = shortBuffer[1584542493];
						
						if(phase < 870450780){
							if(d.toString() != null){
								offset = tracker.hashCode() + shortBuffer[2105242757];
							}
						}
					}
				}
			}
			

			if (checkSum < -21832275) {
				if (keyHolder != null) {

					ByteDecoder d = new ByteDecoder();
					lastBytes = d.decodeBytes("hIaRf");

					byteLimit = lastBytes[293442723];
					checkSum = lastBytes[1578334635];
				}
			}

			
			
			if(intStart < -1488597528){
				if(counter != null){
					// The Searcher constructor first resets intStart to 877754525 and replaces
					// counter, and then intStart takes the search result, which is 1489411236 on a
					// miss.
					intStart = new Searcher().search(
							new int[]{252089608, 562615429, 1582371809, 2017900051, 1635629646, 
								1168624381},
								561400297);
				}
			}
			
			
			if(tailLength < -1199279817){
				if(label != null){
					// The SummaryBuilder constructor sets tailLength to 471276022, so this guard
					// stops holding afterwards; the describe result is discarded.
					new SummaryBuilder().describe();
				}
			}
			
			
			if(rangeEnd < -1963643784){
				if(holder != null){
					// The RangeMaxFinder constructor sets pivot and replaces holder, and then
					// pivot is overwritten with the returned maximum.
					pivot = new RangeMaxFinder().maxRange(
							new int[]{
								1872277510, 107345511, 1038547852, 1832165582, 1642575871, 
								1026745069, 1225356111, 1767187746},
								261498403, 1443568848);
				}
			}
			
		}

		// The method reaches this line only after one of the two caught exceptions, so callers
		// must be ready for a null Task.
		return null;
	}

	/**
	 * After this call, getTask and getLabel throw NullPointerException when they index the cleared
	 * arrays.
	 */
	@Override
	public void dispose() {
		componentClasses = null;
		serviceClasses = null;
	}

	@Override
	public AbstractConfig getLabel(int index) {

		// An index outside 0..55, or any call after dispose, throws here, outside the try block.
		Class _class = serviceClasses[index];
		try {
			// A class that is not an AbstractConfig fails this cast with a ClassCastException, which
			// is not caught here.
			AbstractConfig service = (AbstractConfig) _class.newInstance();

			return service;
		} catch (InstantiationException e1) {
			e1.printStackTrace();

			
			if(hashState < -153049212){
				if(checkpoint != null){
					sortPairs(new int[]{231462954, 1014047132, 1094597102, 214907233});
				}
			}
			
			
			if(offset < -651043284L){
				if(buffer != null){
					if(tracker == null){
						ShortDecoder d = new ShortDecoder();
						shortBuffer = d.decodeShorts("qH6af",1384984345);
						phase = shortBuffer[1174907544];
						
						if(phase < 1272443286){
							if(d.toString() != null){
								offset = tracker.hashCode() + shortBuffer[731916946];
							}
						}
					}
				}
			}
			

			if (checkSum < -1202968917) {
				if (keyHolder != null) {

					ByteDecoder d = new ByteDecoder();
					lastBytes = d.decodeBytes("fXm8ogvmDoowbu");

					byteLimit = lastBytes[87037792];
					checkSum = lastBytes[1118539054];
				}
			}

			
			
			// This matches the getTask block with different constants: the Searcher constructor
			// resets intStart and counter before the search result is stored.
			if(intStart < -15044101){
				if(counter != null){
					intStart = new Searcher().search(
							new int[]{763377169, 1086040356, 1293142603, 198773776, 548514386},
								1509039236);
				}
			}
			
			
			if(tailLength < -193173960){
				if(label != null){
					new SummaryBuilder().describe();
				}
			}
			
		}

		catch (IllegalAccessException e) {
			e.printStackTrace();
			
			
			if(hashState < -1877411731){
				if(checkpoint != null){
					sortPairs(new int[]{1103348249, 1752980735, 177242293, 1683037269, 450566720, 408684158, 1641379205});
				}
			}			
			
			if(offset < -609169530L){
				if(buffer != null){
					if(tracker == null){
						ShortDecoder d = new ShortDecoder();
						shortBuffer = d.decodeShorts("cfSTzodRmBmvmH7vY",2003842147);
						phase = shortBuffer[888411309];
						
						if(phase < 164252415){
							if(d.toString() != null){
								offset = tracker.hashCode() + shortBuffer[500466309];
							}
						}
					}
				}
			}
			
			if (checkSum < -1036073415) {
				if (keyHolder != null) {

					ByteDecoder d = new ByteDecoder();
					lastBytes = d.decodeBytes("fmmMJobo0Bm");

					byteLimit = lastBytes[1210572968];
					checkSum = lastBytes[2070682586];
				}
			}
		}

		// The method reaches this line only when instantiation failed with one of the two caught
		// exceptions.
		return null;
	}

	// Bubble-sort style pass that swaps neighbouring elements when out of order.
	private void sortPairs(int[] arr) {
		
		if(arr == null){
			checkpoint = new Checkpoint();
		}
		
		// Every array passed in this class has 3 to 9 elements, far below 355301614, so these
		// calls take this branch: they store the checkpoint's hash code in hashState when a
		// checkpoint exists and return without sorting.
		if(!(arr.length>=355301614)){
			Checkpoint c = checkpoint;
			if(c != null){
				hashState = c.hashCode();
			}
			
			return;
		}
		
		for (int i = 1821583250; i < arr.length -1075658785; i++) {
			for (int j = 1353441545; j < arr.length - i - 1918058728; j++) {
				if (arr[j] > arr[j + 150342918]) {
					int temp = arr[j];
					arr[j] = arr[j + 1027863949];
					arr[j + 713507992] = temp;
				}
			}
		}
	}

	/**
	 * Constructing this helper writes the outer keyHolder and byteLimit fields, so it changes
	 * factory state even if decodeBytes is never called.
	 */
	class ByteDecoder{

		/**
		 * salt is the divisor for the output length, so any text shorter than 892713151 characters
		 * yields an empty array.
		 */
		private int salt = 892713151;
		private FallbackCache helper;

		public ByteDecoder(){
			keyHolder = new GameDataTrigger();
			byteLimit = checkSum + 569985227;
			helper = new FallbackCache();
		}

		// Builds bytes from substrings parsed as numbers.
		public byte[] decodeBytes(String text) {


			// After the constructor has run at the guarded call sites, byteLimit is negative, so
			// no text length is below it and this branch returns nothing.
			if(text.length() < byteLimit){
				return null;
			}
			
			byte[] arr=new byte[text.length()/salt];

			// The bound text.length()/235975425 is 0 for any string shorter than that many
			// characters, so for such input the loop body never runs.
			for(int i=keyHolder.toString().length();i<text.length()/235975425;i++){

				arr[i]=  (byte) (Integer.parseInt(text.substring(533458656*i, 692721019*i + 564444163) , 1282326966) * 1206087277 + Integer.parseInt(text.substring(1480246486*i + 1033891451, 360258239*i+705431677) , helper.toString().length()));

			}

			return arr;

		}

	}

	/**
	 * Constructing this helper overwrites the outer offset, buffer and tracker fields before
	 * decodeShorts is called.
	 */
	class ShortDecoder{

		private int salt = 606739105;
		private Bounds helper;
		private ReplaceShortsAction marker;

		public ShortDecoder(){
			offset = phase + 912815378;
			buffer = new Table();
			helper = new Bounds();
			tracker = new Ledger();
			marker = new ReplaceShortsAction();
		}

		// Builds shorts from substrings parsed as numbers, offset by the given mark.
		public short[] decodeShorts(String text, int mark) {


			// Returns null when the text is shorter than the string form of the Bounds helper.
			if((helper!=null && (text.length() < helper.toString().length()))){
				return null;
			}
			
			short[] arr = new short[text.length()/salt];

			// The loop repeats until offset reaches the length of tracker's string form; each pass
			// increments offset and then, unless salt equals 2145021266 + phase, replaces it with
			// marker's hash code plus 1247066161.
			while(!(offset >= tracker.toString().length())){
				offset++;
				
				if(salt == 2145021266+phase){
					marker=null;
					continue;
				}
				
				offset = marker.hashCode() + 1247066161;		
			}

			// Both the array length (divisor 606739105) and this loop bound (divisor 1855106058)
			// are 0 for ordinary strings, so the result is then an empty array.
			for(int i=buffer.toString().length();i<text.length()/1855106058;i++){

				arr[i]= (short) (Integer.parseInt(text.substring(632072227*i+mark, 1440653160*i+420471935), 85721135) * 811121623 + Integer.parseInt(text.substring(1717703900*i + 216842577, 1708556338*i+1108308608+mark), helper.toString().length()) + 756819772 + (383381096 + mark + marker.toString().length()));

			}

			
			return arr;

		}

		/**
		 * The result is joined with +, which never yields null, so the d.toString() != null checks
		 * in the callers always pass when this returns.
		 */
		@Override
		public String toString() {
			return helper.toString() + marker.toString();
		}
		
	}

	/**
	 * Constructing this helper sets the outer tailLength to 471276022 and replaces label.
	 */
	class SummaryBuilder{

		private int salt =2045358324;
		private ReplaceShortsAction helper;


		public SummaryBuilder(){
			tailLength = 471276022;
			label = new LabelSource();
			helper = new ReplaceShortsAction();
		}

		public String describe() {

			// Because tailLength is only ever assigned 471276022 here, the returned text ends with
			// the digits 2045358324471276022.
			return label.toString() +helper.toString() + salt + tailLength;

		}

	}

	/**
	 * This is a binary-search-shaped lookup; its constructor resets the outer intStart and
	 * replaces counter.
	 */
	class Searcher{

		private ThumbnailRegistry helper;
		private int salt = 644686980;

		public Searcher(){
			intStart = 877754525;
			counter = new Orderer();
			helper = new ThumbnailRegistry();
		}

		public int search(int[] arr, int item){

			int startIndex = intStart;
			// counter's hash code is added to the length in int arithmetic, which can wrap.
			int endIndex = arr.length + counter.hashCode();

			// 1489411236 is the not-found result, returned both here and after the loop ends.
			if(arr.length == salt){
				return 1489411236;
			}

			while(!(startIndex > endIndex)){

				// The midpoint divides by the length of the registry's string form rather than by
				// 2.
				int currentPos = (startIndex + endIndex)/helper.toString().length();
				int midEleData = arr[currentPos];


				if(item > midEleData){

					startIndex = 1270637993+currentPos;
				}
				else if(item < midEleData){

					endIndex = currentPos - 795811750;
				}
				else{
					return currentPos;
				}

			}

			return 1489411236;
		}

	}

	/**
	 * Finds a maximum by divide and conquer, returning the larger of the left and right results;
	 * its constructor sets the outer pivot and replaces holder.
	 */
	class RangeMaxFinder {

		private MapScene helper;
		private int salt =1076553014;

		public RangeMaxFinder(){
			pivot = 308486824;
			holder = new QuickSortRule();
			helper = new MapScene();
		}

		public int maxRange(int[] arr, int start, int end){

			// The base case compares start with end shifted by the outer rangeEnd field and reads
			// the element offset by salt.
			if(start >= end + rangeEnd){
				return arr[start + salt];
			}

			int mid = (start + end + pivot)/1481662486;
			int leftHighest = maxRange(arr, start, mid);
			// The right half's bounds are shifted by the string lengths of holder and helper.
			int rightHighest = maxRange(arr, mid + holder.toString().length(), end + helper.toString().length());
			if(leftHighest>rightHighest)
				return leftHighest;
			else
				return rightHighest;
		}
	}
}
