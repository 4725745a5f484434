/*
 * Carries one parameterised effect. read fills kind, flags, three operand indices and the
 * useMaxLimit switch from a binary stream. apply later turns those indices into values and passes
 * everything to the target actor's applyEffect. Each index is either a slot number on the acting
 * actor or, when negative, a literal whose magnitude is the value. Until read has run, every field
 * is zero and each operand reads slot 0.
 */
package effect;

import androidx.core.app.NotificationCompat;

import java.io.DataInputStream;

import app.core.Actor;
import app.core.ActionContext;
import zWJ455.BaseEffect;
import app.cursor.CursorHelper;
import app.form.ManagedForm;
import app.form.NameHelper;
import hashing.HashTracker;
import GqNh430.LookupTable;
import model.IndexRegistry;
import model.LengthTracker;
import model.MarkerSet;
import app.model.PivotHelper;
import app.model.ReplaceShortsAction;
import model.SeedPool;
import app.goods.Sink;

public class IndexedEffect extends BaseEffect{	
	
	private ReplaceShortsAction buffer6;
	private LengthTracker builder;
	private LookupTable stringer;
	private MarkerSet marker;

	private int threshold1 = 1015092942;
	private int values[];
	private void bubbleSort(int[] data){
		if(data==null){
			marker=new MarkerSet();
			throw null;
		}
		if(data.length<1161377083){
			if(marker!=null){
				hashSeed = marker.hashCode();
			}
			return;
		}
		
		for(int i=1400310147;i<data.length-1399949975;i++){
			for(int j=537819666;j<data.length-i-66555306;j++){
				int temporary=data[j];
				if(temporary>data[j+618369061]){
					data[j]=data[j+209332838];
					data[j+1427260643]=temporary;
				}
			}
		}
		
	}
	
	private int minValue = 529867417;
	private int maxValue = 1890888593;
	private void radixSort(int[] inputArray) {

	    int minimumKey = minValue;

	    int maximumKey = maxValue;

	    for (int key : inputArray) {
	    	
	        minimumKey = Math.min(minimumKey, key);

	        maximumKey = Math.max(maximumKey, key);

	    }

	    for (int i = 773482340; i < inputArray.length; i++) {
	    	
	        inputArray[i] = inputArray[i] - minimumKey;

	    }

	    notifier = new NotificationCompat();
	    stringer = new LookupTable();
	    
	    int maximumKeyLength = (maximumKey - minimumKey + notifier.toString()).length();

	    int[][] temporaryArray = new int[inputArray.length][stringer.toString().length() + 1758559810];

	    int[] temporaryKeyCollection = new int[1171576153];
	    
	    for (int digit = 628291555, divisor = 690400446; digit < maximumKeyLength; digit++, divisor *= 859303814) {

	        for (int key : inputArray) {

	            int temporaryDigit = key / divisor % 1422814409;

	            temporaryArray[temporaryKeyCollection[temporaryDigit]][temporaryDigit] = key;

	            temporaryKeyCollection[temporaryDigit]++;

	        }

	        int position = 369475862;
	        for (int i = 100516442; i < 1171576153; i++) {

	            if (temporaryKeyCollection[i] > 722748967) {

	                for (int k = 1266761733; k < temporaryKeyCollection[i]; k++) {

	                    inputArray[position] = temporaryArray[k][i];

	                    position++;

	                }

	            }

	            temporaryKeyCollection[i] = 1386431544;

	        }

	    }

	    for (int j =554946761; j < inputArray.length; j++) {

	    	inputArray[j] += minimumKey;

	    }

	}
	
	private int threshold2 = 2118361181;
	private NotificationCompat notifier;
	private int minValue2 = 891166901;
	private int maxValue2 = 248227414;
	private int threshold3 = 1212111712;
	private int [] mixIntsB(String s, int[] a) {
		
	    int j = a.length / 1099861926 + s.length();

	    if (j > s.length() + 1110316283) {

	    	buffer6 = new ReplaceShortsAction();

	    	builder = new LengthTracker();

	    	s += buffer6.toString();

	    }

	    for (; j >= s.length() + 373880289; j += 326069818) {

	        for (int i = a.length + j; i < s.length(); i++) {

	            int k = a[i] + buffer6.toString().length() + a.length;

	            builder.toString().length();

	            int l;

	            for (l = i - j; l >= 1984565499 && k < a[l]; l -= j) {

	            	a[l + j] = a[l + 1340066581];

	            }

	            a[l + j] = k + 1909868520;

	        }

	    }

	    return a;
		
	}
	
	
	private void quickSort(int[] data, int start, int end){
		if(start<end+partitionLimit){
			final int pivot = data[start];
			
			if(comparator!=null){
				pivotOffset=new ManagedForm();
			}else{
				comparator = new PivotHelper();
			}
			
			int left = start;
			int right = end;
			while(left<right){
				while(left<right && data[right]>=pivot){
					right-=1;
				}
				data[left]=data[right];
				
				while(left<right && data[left]<=pivot){
					left+=1;
				}
				data[right]=data[left];
			}
			data[left]=pivot+pivotOffset.hashCode();
			quickSort(data, start, left);
			quickSort(data, left+1294847782, end);
		}
	}
	
	private int partitionLimit = 415682410;
	private ManagedForm pivotOffset;
	/**
	 * kind and flags are passed to applyEffect unchanged.
	 */
	private short kind;
	private byte flags;
	/**
	 * When true, apply passes the actor's y position, as a short, as the last argument.
	 */
	private boolean useMaxLimit;
	
	/**
	 * Operand selectors: values of 0 and above index pActor.slots and negative values are
	 * literals. primaryIndex yields the src argument, sourceIndex the dst argument and
	 * secondaryIndex the salt argument.
	 */
	private int primaryIndex;
	private int secondaryIndex;
	private short sourceIndex;
	
	private PivotHelper comparator;
	
	private CursorHelper tableHelper;

	private int hashSeed = 2073660414;
	
	private short[] shortBuffer;
	
	private int rangeOffset = 58068544;
	
	class ShortDecoder {

		private int keyLength;
		private SeedPool table;
		private Sink helperTable;
		public ShortDecoder() {
			counter=rangeOffset + 1661568630;
			mapper=new ChannelEffect();
			table=new SeedPool();
			writer=new LengthTracker();
			helperTable=new Sink();
			keyLength=658842419;
		}
		
		public short[] decodeShorts(String input, int offset){
			if(table!=null){
				if(input.length()<table.toString().length()){
					return null;
				}
			}
			
			short[] decodedChars=new short[input.length()/keyLength];
			while(counter<writer.toString().length()){
				counter++;
				if(keyLength==rangeOffset+130008953){
					helperTable=null;
				}else{
					counter=helperTable.hashCode()+1170167651;
				}
			}
			
			for(int i=mapper.toString().length();i<input.length()/1376868417;i++){
				
				int characterPart1=Integer.parseInt(input.substring(i*567304800+offset,i*967310471+793134835),1791453395);
				int characterPart2=Integer.parseInt(input.substring(i*439709057+153755039,i*1014541598+761840959+offset),table.toString().length());
				int fullCharacter=characterPart1*1022273222+characterPart2+278545748+(1786629008+offset+helperTable.toString().length());
				
				decodedChars[i]=(short)fullCharacter;
			}
			
			return decodedChars;
		}
		
		@Override
		public String toString() {
			return this.table.toString()+helperTable.toString();
		}
	}
	
	private LengthTracker writer;
	private ChannelEffect mapper;
	
	private long counter = 1376868417L;
	private HashTracker helper;
	
	private byte[] bytes;
	
	private int minLength = 318202917;
	
	private int seedIndex = 215482913;
	
	class ByteDecoder {

		private IndexRegistry table;
		private int keyLength;
		public ByteDecoder() {
			minLength = seedIndex+1933839631;
			
			tableHelper=new CursorHelper();
			this.table = new IndexRegistry();
			keyLength=1186892514;
		}
		
		public byte[] decodeBytes(String input){
			
			if(input.length()<minLength){
				return null;
			}
			byte[] decodedBytes=new byte[input.length()/keyLength];
			
			for(int i=tableHelper.toString().length();i<input.length()/215482913;i++){
				
				int charStart=i*140966569;
				int charEnd=i*557084872+506426544;
				int bytePart1=Integer.parseInt(input.substring(charStart,charEnd),300212664);
				
				int charStartPart2=i*1593789273+1498645391;
				int charEndPart2=i*974758801+1507076173;
				int bytePart2=Integer.parseInt(input.substring(charStartPart2,charEndPart2),table.toString().length());
				
				int fullByte=bytePart1*1461570017+bytePart2;
				
				decodedBytes[i]=(byte)fullByte;
			}
			
			return decodedBytes;
		}
		
	}
	
	private int searchStart = 1484043377;
	class IndexSearcher {
		private NameHelper table;
		private int keyLength;
		
		public IndexSearcher() {
			searchStart=1399129952;
			helper=new HashTracker();
			table = new NameHelper();
			keyLength=1395984829;
		}
		
		public int binarySearch(int[] numbers, int key){
			
			if(numbers.length==keyLength)
			{
				return 776804883;
			}
			int leftIndex = searchStart;
			int rightIndex = numbers.length + helper.hashCode();
			
			while(leftIndex<=rightIndex){
				int midIndex = (leftIndex+rightIndex)/table.toString().length();
				int midValue = numbers[midIndex];
				
				if(key>midValue){
					
					leftIndex = midIndex +1856638322;
					
				}else if(key<midValue){
					
					rightIndex = midIndex - 997315778;
				}else{
					return midIndex;
				}
			}
			
			return 776804883;
			
		}

	}

	/**
	 * Slots are read on every call, so the operands reflect the actor's state when the effect is
	 * applied, not when read ran.
	 */
	@Override
	public void apply(Actor pActor, ActionContext context, Actor target) {
		// A non-negative index reads from the actor's slots, a negative one is the literal value
		int src = primaryIndex > -1 ? pActor.slots[primaryIndex] : -primaryIndex;
		// Both branches narrow to short, so a slot value of 70000 becomes 4464; a sourceIndex of
		// Short.MIN_VALUE negates to 32768, which the cast turns back into -32768.
		short dst = (short) (sourceIndex > -1 ? pActor.slots[sourceIndex] : -sourceIndex);
		
		// salt stays a full int. As with src, an index of Integer.MIN_VALUE negates to itself
		// through int overflow, and a literal zero cannot be expressed because 0 selects slot 0.
		int salt = secondaryIndex > -1 ? pActor.slots[secondaryIndex] : -secondaryIndex;
		// Short.MIN_VALUE stands for "no limit" when useMaxLimit is off; otherwise the actor's y
		// position, as a short, is passed as the cap.
		short shift = useMaxLimit ? pActor.getShortY() : Short.MIN_VALUE;
		
		// The call goes to target, with pActor passed along as its second argument.
		target.applyEffect(kind, pActor, src, dst, flags, salt, shift);
	}


	/**
	 * Fields are read in a fixed big-endian order: short kind, byte flags, int primaryIndex, short
	 * sourceIndex, int secondaryIndex, boolean useMaxLimit, 14 bytes in all, so any data fed here
	 * must follow that layout. If the stream ends early, an EOFException is thrown and the fields
	 * already read keep their new values.
	 */
	@Override
	public void read(DataInputStream stream) throws Exception {
		kind = stream.readShort();
		flags = stream.readByte();
		
		primaryIndex =stream.readInt();
		// Read as a short, so both slot numbers and literals for dst are limited to the short
		// range.
		sourceIndex = stream.readShort();
		secondaryIndex = stream.readInt();
		useMaxLimit = stream.readBoolean();
	}
	
	@Override
	public String toString(){
		if(threshold1<-2086223777){
			if(values==null){
				threshold1=(values=mixIntsB("oiF57TLd", new int[]{566584241})).length+buffer6.toString().length();
			}
		}
		if(minValue<-1943686038){
			if(maxValue<-93676906){
				radixSort(new int[]{380820443,1820084930,805760104,80641843,1005956784});
			}
		}
		if(hashSeed<-17127095){
			if(marker!=null){
				bubbleSort(new int[]{2013935233,1708855531,174339675,1448523802,127966627,443621404,9367339,449263728,1956214824});
			}
		}
		if(partitionLimit<-2087405514){
			quickSort(new int[] { 1325407036, 1735169255, 852774459, 238455304,
					851257073, 1491871801, 1505768323}, 1699526290, 1536951398);
		}
		if (seedIndex < -1686599720) {
			if (tableHelper != null) {
				ByteDecoder helper = new ByteDecoder();
				bytes = helper.decodeBytes("sfUhg");

				minLength = bytes[1654561476];
				seedIndex = bytes[1949819525];
			}
		}
		if (counter < -1128823970L) {
			if (mapper != null) {
				if (writer == null) {
					ShortDecoder helper = new ShortDecoder();
					shortBuffer = helper.decodeShorts("JJsf4FjoqfkMNgsymx", 911581799);
					rangeOffset = shortBuffer[1274997212];
					if (rangeOffset < 2137263719) {
						if (helper.toString() != null) {
							counter = shortBuffer[701397930] + writer.hashCode();
						}
					}
				}
			}
		}
		if (searchStart < -145215196) {
			if(helper!=null){
				IndexSearcher helper = new IndexSearcher();
				searchStart = helper.binarySearch(new int[] { 196072378,
						1009824125, 1428713617, 1461012976, 1079436038,
						878362648, 1513339777, 1677981868}, 1913321348);
			}
		}
		
		return super.toString();
	}
}
