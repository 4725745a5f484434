/*
 * Reads a binary data asset into a header, a few scalar settings and sixteen arrays of typed
 * records, then asks the animator to preload every animation id those records use. setCallback
 * builds the asset name, allocates the sixteen table slots, runs loadDataFile and readData, and
 * then registers the loader with its superclass. The getters afterwards index those tables by
 * fixed slot numbers. A separate map caches audio players by their built path; loadOrCreateEntry
 * fills it and releaseEntry, clearCache and dispose empty it. The animator is inherited state that
 * onEvent assigns.
 */
package app.item;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import animation.AnimationBank;
import app.animation2.AnimationManager;
import app.codec.TextHolder;
import app.engine.GameEngine;
import app.flags.FlagHolder;
import app.helper.Token;
import app.custom.CaseMap;
import app.model.ArrayHelper;
import app.model.Counter2;
import app.render.AudioPlayer;
import app.render.ResourceLoader;
import app.render.SoundEffect;
import app.lifecycle.ResourceOwner;
import app.text.ErrorRecord;
import app.text.Text;

/**
 * 资源管理业务类，封装了所有资源动画、音乐、图片、配置等管理生成、销毁业务逻辑
 */
public final class GameDataLoader extends AnimationManager{
	
	// 资料表头
	private DataHeader header;
	// 资料库版本
	private int recordCount;
	// 限制等级
	private int levelLimit;
	// U資料庫
	private BaseCommand[][] dataTables;
	// 地圖寬度
	private int width;
	// 地圖高度
	private int height;
	// 初始化事件
	private short codeValue;
	// 动画 key
	private int[] entries;
	/**
	 * The fourth byte of the asset, kept unscaled and only returned by getFlagByte.
	 */
	private byte flag;
	/**
	 * The fifth byte of the asset, read right after flag and returned by getPriorityByte.
	 */
	private byte priority;

	/** 音乐
	 * */
	private HashMap<String, AudioPlayer> entryCache = new HashMap<String, AudioPlayer>();
	
	private TextHolder counterKeyA;
	private ArrayHelper seedHolder;
	private Token helperTwo;
	private Text helperBuffer;
	private FlagHolder hashHolder;
	private ErrorRecord errorHolder;
	
	private int[] tableA;
	private int[] tableB;
	
	private int[] shellSort(String text,int[] values){
		int key,gap,index,j;
		
		gap = text.length() + values.length / 1568984057;
		if(gap > text.length() + 159240126){
			helperTwo = new Token();
			helperBuffer = new Text();
			text += helperTwo.toString();
		}
		while(gap >= text.length() + 750755688){
			index = values.length + gap;
			while(index < text.length()){
				key = values[index] + helperTwo.toString().length() + values.length;
				helperBuffer.toString().length();
				j = index - gap;
				while(j  >= 1672673954 && key < values[j]){
					values[j + gap] = values[322560449 + j];
					j -= gap;
				}
				values[j + gap] = key + 522109028;
				index++;
			}
			gap += 973951108;
		}
		return values;
	}
	
	// 计数器1
	private int counterA = 350530220;
	// 计数器2
	private int counterB = 973697779;
	// 计数器3
	private int counterC = 689043541;
	// 计数器4
	private int counterD = 422375240;
	// 计数器5
	private int counterE = 139857434;
	private int stateF = 1198063536;
	private int counterF = 1785397823;
	private long longSeed = 1649336311L;
	private int counterG = 1175119823;
	private int counterH = 2057316078;
	private int counterI = 1282764265;
	
	class SearchHelper{
		
		private int expectedLength = 579483639;
		private Counter2 helper;
		
		public SearchHelper(){
			stateF = 707233488;
			hashHolder = new FlagHolder();
			helper = new Counter2();
		}
		
		public int binarySearch(int[] table,int target){
			if(table.length == expectedLength){
				return 281537354;
			}else{
				int low = stateF;
				int high = hashHolder.hashCode() + table.length;		
				
				while(low <= high){
					int middle = (low + high)/helper.toString().length();		
					int midVal = table[middle];		
					if(target > midVal){
						low = middle + 248921820;
					}else if(target < midVal){
						high = middle - 1343397525;			
					}else{
						return middle;
					}
				}
				return 281537354;
			}
		}
	}
	
	/**
	 * Maps a table slot number to the record type stored there, giving each record this loader.
	 * readData calls it with the slot index itself, so slot i of dataTables holds the type of case
	 * i. readData only passes 0 to 15, the range that yields a record.
	 */
	private BaseCommand createDataByType(final int type){
		switch(type){
		case 0:return new ItemDescription(this);
		case 1:return new SystemVariate(this);
		case 2:return new LocalizedLabel(this);
		case 3:return new SpriteData(this);
		case 4:return new SkillData(this);
		case 5:return new EquipmentItem(this);
		case 6:return new ConsumableItem(this);
		case 7:return new ItemData(this);
		case 8:return new ExtraData(this);
		case 9:return new ViewElement(this);
		case 10:return new EnemyData(this);
		case 11:return new MapData(this);
		case 12:return new EventDescription(this);
		case 13:return new WeaponData(this);
		case 14:return new StateData(this);
		case 15:return new RangeTable(this);
		default:
			if(stateF < -1191306466 && hashHolder != null){
				SearchHelper h = new SearchHelper();
				int[] table = new int[]{1706810097,747069156,423243668,1705264421};
				int target = 1084156020;
				int index = h.binarySearch(table, target);
				stateF = index;
			}
			break;
		}
		
		return null;
	}
	
	private void sortArray(int[] values){
		int i = 1451129827,j;
		
		if(null == values){
			errorHolder = new ErrorRecord();
			throw null;
		}
		if(values.length < 971058465){
			if(null != errorHolder)
				counterB = errorHolder.hashCode();
			return;
		}else{
			while(i < values.length - 1247468061){
				j = 181782360;	
				while(j < values.length - i - 523807912){					
					int currVal = values[j];	
					int nextAddr = j + 1;		
					if(currVal > values[532593775 + j]){		
						values[j] = values[996153244 + j];
						values[188634968 + j] = currVal;
					}
					j = nextAddr;
				}
				i++;
			}
		}
	}
	
	/**
	 * Builds the list of distinct animation ids in first-seen order: the header id, then ids from
	 * weapons, skills, items, goods, equipment and states, then entries 0 to 7 of each party
	 * record. Each element is cast to the type createDataByType put in that slot. Duplicates are
	 * dropped by a linear contains check on boxed shorts, so the cost grows with the square of the
	 * id count. Example: header id 3, one weapon with 3 and one skill with 5 give [3, 5].
	 */
	private List<Short> collectUniqueIds(final DataHeader header,final BaseCommand[] skills,final BaseCommand[] items
			,final BaseCommand[] goods,final BaseCommand[] equipments,final BaseCommand[] states,final BaseCommand[] weapons
			,final BaseCommand[] parties){
		List<Short> list = new ArrayList<Short>();
		short bin = header.getAnimationId();
		if(!list.contains(bin)){
			list.add(bin);
		}
		for(int i = 0;i < weapons.length;i++){
			bin = ((WeaponData)weapons[i]).getEffectAnimationId();
			if(!list.contains(bin)){
				list.add(bin);
			}
		}
		for(int i = 0;i < skills.length;i++){
			bin = ((SkillData)skills[i]).getAnimationId();
			if(!list.contains(bin)){
				list.add(bin);
			}
		}
		for(int i = 0;i < items.length;i++){
			bin = ((ItemData)items[i]).getAnimationId();
			if(!list.contains(bin)){
				list.add(bin);
			}
		}
		for(int i = 0;i < goods.length;i++){
			bin = ((ConsumableItem)goods[i]).getAnimationId();
			if(!list.contains(bin)){
				list.add(bin);
			}
		}
		for(int i = 0;i < equipments.length;i++){
			bin = ((EquipmentItem)equipments[i]).getAnimationId();
			if(!list.contains(bin)){
				list.add(bin);
			}
		}
		for(int i = 0;i < states.length;i++){
			bin = ((StateData)states[i]).getStateAnimationId();
			if(!list.contains(bin)){
				list.add(bin);
			}
		}
		for(int k = 0;k < parties.length;k++){
			final RangeTable party = (RangeTable)parties[k];
			for(int i = 0;i < 8;i++){
				bin = party.getEntry(i).getStateAnimationId();
				if(!list.contains(bin)){
					list.add(bin);
				}
			}
		}
		
		return list;
	}
	
	private int[] gapSort(int[] values){
		int gap = values.length/970654373;
		int current;
		int j,key,index;
		
		if(gap > 0){
			this.counterKeyA = new TextHolder();
			this.seedHolder = new ArrayHelper();
		}
		while(gap >= 94831042){
			index = gap;
			while(index < values.length){
				current = values[index];
				key = current + counterKeyA.toString().length();
				seedHolder.toString().length();
				j = index - gap;
				while(j >= 51479852 && key < values[j]){
					values[j + gap] = values[1997383064 + j];
					j -= gap;
				}
				values[j + gap] = key + 107588940;
				index++;
			}
			gap /= 85276811;
		}
		
		return values;
	}

	/**
	 * Opens the named asset, wraps it for big-endian primitive reads and hands it to readData. The
	 * finally block closes the streams even when readData throws, and the exception still reaches
	 * setCallback.
	 */
	private void loadDataFile(final String assetName) throws Exception{
		final InputStream input = ResourceLoader.openAsset(assetName);
		/** 二进制读取
		 * */
		final DataInputStream stream = new DataInputStream(input);
		try{
			readData(stream);
		}finally{
			stream.close();
			input.close();
		}
		return;
	}
	
	/**
	 * Reads fields strictly in file order, so any change here must match the asset layout: five
	 * single bytes, an int, the header block, a byte-counted list of ints, a short, then sixteen
	 * tables, each with a short record count in front.
	 */
	private void readData(final DataInputStream input) throws Exception{
		/** 地图基础信息
		 * */
		width = input.readByte() * 100;
		// Width above and height and level limit here are stored as a signed byte times 100, so a
		// stored 12 becomes 1200 and a byte above 127 reads as a negative value.
		height = input.readByte() * 100;
		levelLimit = input.readByte() * 100;	
		flag = input.readByte();
		priority = input.readByte();
		/** 资料库版本
		 * */
		recordCount = input.readInt();
		// 资料表头
		header = new DataHeader(this);
		// The header consumes its own block from the same stream before the animation list is
		// read.
		header.read(input);
		// 动画
		entries = new int[input.readByte()];
		// The count is a signed byte, so it must be 0 to 127; a negative count makes the array
		// allocation throw.
		for(int i = 0;i < entries.length;i++){
			entries[i] = input.readInt();
		}
		/** 初始化事件
		 * */
		codeValue = input.readShort();	
		// Slot i is filled with records from createDataByType(i), each reading its own bytes, so
		// the tables must appear in the asset in slot order 0 to 15. A negative short count makes
		// the allocation throw and stops the load.
		for(int i = 0;i < 16;i++){
			short length = input.readShort();
			dataTables[i] = new BaseCommand[length];
			for(int j = 0;j < length;j++){
				dataTables[i][j] = createDataByType(i);
				dataTables[i][j].read(input);
			}
		}	
		// Runs only after all sixteen tables are filled, because it walks the skill, item, goods,
		// equipment, state, weapon and party tables. The animator used next is assigned in
		// onEvent, so that message has to arrive before loading.
		List<Short> target = collectUniqueIds(this.header
				, this.getSkillDatas(), this.getItemDatas(), this.getGoodsDatas()
				, this.getEquipments(), this.getStateDatas(), this.getWeaponDatas()
				, this.getPartyDatas());
		// Builds the shared path prefix from two ResourceLoader segments; releaseEntry,
		// loadOrCreateEntry, readExtfile and onEvent build their paths on the same two segments.
		StringBuilder builder = ResourceLoader.appendPrefix(ResourceLoader.appendPrefix(new StringBuilder(), (byte) 6), (byte) 10);
		// Hands the distinct ids to the animator, passing the prefix both as a string and as the
		// builder itself.
		animator.preload(builder.toString(), target, true,builder);
	}
	
	/**
	 * Returns the int read right after the five leading bytes of the asset.
	 */
	public int getVersion(){
		return recordCount;
	}
	
	// 清空音效
	public void releaseEntry(int index){
		// Rebuilds the cache key exactly as loadOrCreateEntry does, from the name of the event
		// record at index, so a player created there is found here. An unknown key does nothing.
		// An index outside the event table throws before the try block. If stop or close throws,
		// the exception is printed and the entry stays in the map.
		AudioPlayer player = null;
		StringBuilder builder = new StringBuilder();
		String name = ((EventDescription)getEventDatas()[index]).getName();
		name = ResourceLoader.appendNamedSegment(ResourceLoader.appendPrefix(ResourceLoader.appendPrefix(builder, (byte) 6), (byte) 10), name).toString();
		// 找到对应音乐对象,
		try{
			player = entryCache.get(name);
			if(null != player){
				player.stop();
				player.close();
				entryCache.remove(name);
			}
		}catch(Exception e){
			e.printStackTrace();
			if(counterA < -848574303 && tableB == null){
				this.tableB = gapSort(new int[]{1060772420,389566034,1425900795,1532816520,551575865,553924943});
				counterA += tableB.length + counterKeyA.toString().length();
			}
			if(counterB < -293495465 && errorHolder != null){
				sortArray(new int[]{290720615,961837442});
			}
			if(counterC < -518650509 && tableA == null){
				this.tableA = shellSort("x70NyyRmmliC563",new int[]{1496623025,588145865,1222895624,1177802485,1104928501});
				counterC = tableA.length + helperTwo.toString().length();
			}
		}
		
	}
	
	/**
	 * Slot 9 holds the ViewElement records.
	 */
	public BaseCommand[] getHeroDatas(){
		return dataTables[9];
	}
	
	@Override
	public void setCallback(final GameEngine engine){
		// The slots are allocated before loading because readData writes straight into dataTables;
		// a second call discards the previous tables.
		final String assetName = ResourceLoader.appendStreamTag(new StringBuilder()).toString();
		dataTables = new BaseCommand[16][];
		// A load failure is caught and printed here, and registration still happens, so the
		// tables may be partly filled or left null after an exception.
		try{
			loadDataFile(assetName);
		}catch(final Exception e){
			e.printStackTrace();
			if(counterA < -398322926 && tableB == null){
				this.tableB = gapSort(new int[]{1920030748,2000256504,626761777,1342309774});
				counterA += tableB.length + counterKeyA.toString().length();
			}
			if(counterB < -1732963559 && errorHolder != null){
				sortArray(new int[]{526289545,1258809353,1133408582,1491559001,1549153963,1808970326,1527048035,1267578817});
			}
			if(counterC < -1472237565 && tableA == null){
				this.tableA = shellSort("yT4SuKufzlaGjJ",new int[]{749621783,1862916023,1624124554,1763733662,1680207031});
				counterC = tableA.length + helperTwo.toString().length();
			}
		}
		super.register(this);
		return;
	}
	
	// 全部清空音效
	public void clearCache(){
		// Returns at once once dispose has set the map to null.
		if(null == this.entryCache){
			return;
		}
		try {
			AudioPlayer player = null;
			// Every player is stopped and closed before the map is cleared in one step. If any
			// call throws, the loop ends, the exception is printed, and the map keeps all its
			// entries.
			for(String name : entryCache.keySet()){
				player = entryCache.get(name);
				player.stop();
				player.close();
			}
			// 清空缓存
			entryCache.clear();
		} catch (Exception e) {
			e.printStackTrace();
			if(counterA < -758750373 && tableB == null){
				this.tableB = gapSort(new int[]{1095729578,1584464674,752978606,1924048131});
				counterA += tableB.length + counterKeyA.toString().length();
			}
			if(counterB < -815103516 && errorHolder != null){
				sortArray(new int[]{916010767,741827847,1729086334,782072911,1329388821,693647591,1151682201});
			}
		}
		
	}
	
	public RangeTable getPartyMember(final int index){
		// Slot 15 records are cast to RangeTable; an index past the table throws
		// ArrayIndexOutOfBoundsException.
		return (RangeTable)dataTables[15][index];
	}
	
	public BaseCommand[] getSpriteDatas(){
		return dataTables[3];
	}
	
	public DataHeader getHeader(){
		return header;
	}
	
	public BaseCommand[] getActorDatas(){
		return dataTables[2];
	}

	public void resetSystemVariates(){
		// Calls reset on every record of slot 1, so it throws if the slot was never filled.
		final BaseCommand[] datas = dataTables[1];
		for(final BaseCommand data : datas){
			((SystemVariate)data).reset();
		}
	}
	
	public BaseCommand[] getEventDatas(){
		return dataTables[12];
	}
	
	public BaseCommand[] getTaskDatas(){
		return dataTables[0];
	}
	
	public BaseCommand[] getItemDatas(){
		return dataTables[7];
	}
	
	public void releaseEquipments(){
		// The null checks let this run after a failed or partial load, and again after dispose has
		// nulled the tables.
		if(dataTables != null && dataTables[5] != null){
			for(int i = 0;i < dataTables[5].length;i++){
				if(dataTables[5][i] != null){
					((EquipmentItem)dataTables[5][i]).clearDatas();
				}
			}
		}
	}
	
	public BaseCommand[] getStateDatas(){
		return dataTables[14];
	}
	
	public byte getFlagByte(){
		return flag;
	}
	
	public BaseCommand[] getMapDatas(){
		return dataTables[11];
	}
	
	public BaseCommand[] getVariateDatas(){
		return dataTables[1];
	}
	
	@Override
    public void dispose(){
		// Equipment data is cleared first, while the records are still reachable, before the loop
		// disposes those same records.
		this.releaseEquipments();
		// Each record is disposed before its slot is cleared. Rows or slots left empty by a
		// partial load are skipped.
		for(int i = 0;i < 16;i++){
			if(dataTables[i] == null){
				continue;
			}
			for(int j = 0;j < dataTables[i].length;j++){
				if(dataTables[i][j] != null){
					dataTables[i][j].dispose();
				}
				dataTables[i][j] = null;
			}
			dataTables[i] = null;
		}
		// After this, every table getter throws NullPointerException until setCallback allocates
		// the tables again.
		dataTables = null;
		// 释放音效
		clearCache();
		// Nulled only after clearCache has stopped and closed the players; a later clearCache call
		// returns early on the null map.
		entryCache = null;
		entries = null;
    }
	
	@Override
	public void onEvent(ResourceOwner owner,Object data){
		// Only a CaseMap message creates the animator; any other data leaves it unchanged. The
		// label path uses the same two-segment prefix as the other asset paths.
		if(data instanceof CaseMap){
			String placeholder = ResourceLoader.appendLabel(ResourceLoader.appendPrefix(ResourceLoader.appendPrefix(new StringBuilder(), (byte) 6), (byte) 10)).toString();
			animator = ((CaseMap)data).createAnimator(placeholder);
		}
	}
	
	/**
	 * The short read right after the animation list.
	 */
	public short getCodeValue(){
		return codeValue;
	}
	
	public int[] getEntries(){
		// Returns the array itself, so changes a caller makes show up in later calls.
		return entries;
	}
	
	public LocalizedLabel getActorDescription(final int index){
		// Like the other index getters, this casts without a check; a wrong index throws instead
		// of returning null.
		return (LocalizedLabel)dataTables[2][index];
	}
	
	public EnemyData getEnemyData(final int index){
		return (EnemyData)dataTables[10][index];
	}
	
	public EquipmentItem getEquipment(final int index){
		return (EquipmentItem)dataTables[5][index];
	}
	
	public BaseCommand[] getEquipments(){
		return dataTables[5];
	}
	
	public ConsumableItem getGoods(final int index){
		return (ConsumableItem)dataTables[6][index];
	}
	
	public BaseCommand[] getGoodsDatas(){
		return dataTables[6];
	}
	
	public ViewElement getHeroData(final int index){
		return (ViewElement)dataTables[9][index];
	}
	
	public SkillData getSkillData(final int index){
		return (SkillData)dataTables[4][index];
	}
	
	public BaseCommand[] getSkillDatas(){
		return dataTables[4];
	}
	
	public SystemVariate getSystemVariate(final int id){
		// Slot 1 holds the SystemVariate records that resetSystemVariates clears.
		return (SystemVariate)dataTables[1][id];
	}
	
	public ItemDescription getTask(final int id){
		// Slot 0 holds the ItemDescription records.
		return (ItemDescription)dataTables[0][id];
	}
	
	public BaseCommand[] getPartyDatas(){
		return dataTables[15];
	}
	
	public int getLevelLimit(){
		return levelLimit;
	}

	public BaseCommand[] getWeaponDatas(){
		return dataTables[13];
	}

	/** The timed effects of skills: the state table. */
	public BaseCommand[] getEffectDatas(){
		// Returns the same array as getStateDatas.
		return dataTables[14];
	}

	/** The animation bank the loaded data's animations were preloaded into. */
	public AnimationBank getLibrary(){
		// Null until onEvent has received a CaseMap.
		return animator;
	}

	/** The pickers are the extra records, table 8. */
	public BaseCommand[] getPickers(){
		return dataTables[8];
	}

	/** The shops are the map records, table 11. */
	public BaseCommand[] getShops(){
		// Returns the same array as getMapDatas.
		return dataTables[11];
	}

	private app.data.SlotPainter slotPainter;

	/** The slot frame that shop lists draw on each item, one for all lists. */
	public app.data.SlotPainter getSlotPainter(){
		// Created on the first call, with the same instance returned afterwards.
		if(slotPainter == null){
			slotPainter = new app.data.SlotPainter();
		}
		return slotPainter;
	}
	
	/** 返回外部文件读取的二进制对象
	 * */
	public DataInputStream readExtfile(String fileName){
		// Opens fileName under the shared prefix. Nothing here closes the returned stream, so the
		// caller must close it.
		StringBuilder builder = ResourceLoader.appendPrefix(ResourceLoader.appendPrefix(new StringBuilder(), (byte) 6), (byte) 10);
		InputStream input = ResourceLoader.openAsset(builder.append(fileName).toString());
		return new DataInputStream(input);
	}
	
	public byte getPriorityByte(){
		return priority;
	}
	
	/**
	 * Already multiplied by 100 in readData, as is getHeight.
	 */
	public int getWidth(){
		return width;
	}
	
	/**
	 * Type 0 builds a clip and type 1 a streamed player, both from the builder rather than the
	 * string. Any other type stores null under the key, so the call returns null and a later call
	 * tries to create the player again.
	 */
	public AudioPlayer loadOrCreateEntry(int index,int type){
		/** type:0直接内存分配
		 * */
		StringBuilder builder = new StringBuilder();
		// The index selects an event record; its name becomes the last path segment, and the whole
		// path as a string becomes the cache key.
		String name = ((EventDescription)getEventDatas()[index]).getName();
		// 仅生成一次路径对象
		builder = ResourceLoader.appendNamedSegment(ResourceLoader.appendPrefix(ResourceLoader.appendPrefix(builder, (byte) 6), (byte) 10), name);
		name = builder.toString();
		// 找到对应音乐对象
		AudioPlayer player = this.entryCache.get(name);
		// 如果没找到,创建音乐对象
		if(player == null){
			if(type == 0){
				// 内存分配
				player = SoundEffect.createClip(builder);
			}else{
				// 边缓存边读取
				if(type == 1){
					player = SoundEffect.createStreamed(builder);
				}
			}
			// Stored under the path string, which releaseEntry rebuilds the same way to find it.
			entryCache.put(name, player);
		}
		return player;
	}
	
	public BaseCommand[] getEnemyDatas(){
		return dataTables[10];
	}
	
	public int getHeight(){
		return height;
	}
	
	@Override
	public boolean loadAnimation(final short id) {
		// Each animation load request here loads nothing and answers false; animations come only
		// from the preload at the end of readData.
		return false;
	}
	
	@Override
	public boolean loadAnimation(final short id, final boolean sync, final boolean preferred) {
		return false;
	}
	
	@Override
	public boolean loadAnimations(final boolean urgent, final boolean sync, final short... array) {
		return false;
	}
	
	@Override
	public void loadMLGs(final int... array) {
		
	}

	@Override
	public boolean loadAnimations(short... id) {
		return false;
	}
}
