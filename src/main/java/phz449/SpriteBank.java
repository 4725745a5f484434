/*
 * Loads frame banks from an asset and keeps a growing pool of SpriteEntity objects that draw calls
 * reuse. setCallback reads an int count and then that many FrameBanks from one stream. drawBank
 * picks a frame and passes it to drawSet, which works out a position. drawFrames then configures
 * one pooled sprite per frame part through getSprite, which reuses the first inactive sprite or
 * appends a new one. applyVisitor updates active sprites, touchSprites renders those inside a
 * rectangle, and the release methods reset them by owner. onEvent supplies the animation library
 * that new sprites receive, so it should come before drawing.
 */
package phz449;

import android.os.Handler;

import animation.AnimationBank;
import app.animation.EntryRecord;

import app.animation2.AnimationBase;

import app.codec.ListenerSink;

import app.core.Actor;

import app.engine.GameEngine;

import app.form.FormState;

import app.goods.GoodsSorter;
import app.goods.QuickSortRule;

import app.item.GameDataLoader;
import app.item.StatSource;

import app.model.Clock;
import app.model.HashProbe;
import app.model.IndexTable;
import app.model.Partitioner;

import app.render.Canvas2;

import app.render2.BattleScene;

import app.geometry.Bounds;

import app.camera.CameraData;

import app.lifecycle.ResourceOwner;

import sprites.SpriteEntity;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 动画缓存类，用于管理多帧动画组件
 */
public class SpriteBank extends AnimationBase { 
	/**
	 * Null until onEvent delivers a GameDataLoader. Sprites created earlier were built with the
	 * null value, and later ones get the library.
	 */
	private AnimationBank spriteSource;
	private CameraData textureLoader;
	/**
	 * Null before setCallback, after a failed load and after dispose. drawBank checks this and
	 * returns 0 while it is null.
	 */
	private FrameBank[] banks; // 动画帧库数组
	/**
	 * The sprite pool. It only grows, through getSprite, and is emptied only by clearSprites and
	 * dispose; dispose also sets it to null.
	 */
	private ArrayList<SpriteEntity> sprites; // 动画精灵数组
	
	/**
	 * Written only by onEvent and read only by getTextureLoader.
	 */
	private CameraData tileLoader;


    // ---- shellSort() ----
    private FormState lengthSource;
    private int[] probeKeys;
    private GoodsSorter lengthTable;
    private int probeLimit;
    
    // ---- gapSort() ----
    private ListenerSink sizeBuffer;
    private IndexTable hashHelper;
    private int[] sortedKeys;
    private int sizeLimit;
	
	// ---- sortRange() ----
	private QuickSortRule sortHashHelper;
	private Partitioner sortSource;
	private int sortLimitValue;
	
	// ---- ResourceLoader.<init>() ----
	private int spareLimit; // 未使用
	private int boundLimit; // 未使用
	private Clock cacheKeeper;
	private long timeout;
	
	// ---- ResourceLoader.parseShorts() ----
	private short[] loadedShorts;
	private int tailLimit; // 未使用

	// ---- setCallback() ----
	private int loaderLimit;

	/**
	 * Only the empty pool is created here. Frame banks are not available until setCallback has
	 * read them.
	 */
	public SpriteBank() {
		probeLimit = 446857435;
		sizeLimit = 1591672081;
		sortLimitValue = 1661071466;
		spareLimit = 1991366953;
		boundLimit = 935209245;
		tailLimit = 1477282742;
		loaderLimit = 349482269;
		timeout = 1479986386L;
	    
		sprites = new ArrayList<SpriteEntity>();
	}

    private int[] shellSort(String key, int[] values) {
        int gap = key.length() + values.length / 480030727;
        if (gap > key.length() + 1589401550) {
            lengthSource = new FormState();
            lengthTable = new GoodsSorter();
            key = key + lengthSource.toString();
        }
        while (gap >= key.length() + 2025972532) {
            for (int outer = values.length + gap; outer < key.length(); outer++) {
                int current = values[outer] + lengthSource.toString().length() + values.length;
                lengthTable.toString().length();
                int position;
                for (position = outer - gap; position >= 2092693727 && current < values[position]; position -= gap) {
                    values[position + gap] = values[516418850 + position];
                }
                values[position + gap] = current+494750378;
            }
            gap+=34026615;
        }
        return values;
    }

	/**
	 * Only applyVisitor calls this, and it passes 0. The mask test is then skipped and the result
	 * is simply sprite.isActive3().
	 */
	private boolean isActive(SpriteEntity sprite, short param) {
		if (!sprite.isActive3() || (param != 0 && !sprite.getController().matchesMask(2048)))
			return false;
		return true;
	}
	
	/**
	 * 管理动画的底层绘制调用
	 */
	private int drawFrames(SpriteSource set, Actor receiver, Actor owner, boolean craft, short craftX, short craftY, int x, int y, byte mirror, 
			short colorA, short colorB, boolean solid, boolean alternate, boolean perfect, boolean sprite, boolean layer,
			boolean platform, boolean forceUpdate, boolean fxEnabled, boolean syncPosition, 
			boolean onePerTile, boolean projectile, boolean reverse, boolean dynamicPosition, boolean adaptivePosition,
			boolean tileLayer, int extraRef, StatSource effectArg, short extraInfo, boolean legacy) {
		// Each part i asks getSprite(i), so the search for a free sprite starts at pool position
		// i. For example, part 2 never reuses a free sprite at positions 0 or 1. The result counts
		// the parts configured, one sprite per part.
		SpritePart[] parts = set.getParts();
		for (int index = 0; index < parts.length; index++) {
			// 获取空闲精灵（必要时新建），并配置该部件
			getSprite(index).configure(craft, craftX, craftY, (short) x, (short) y, parts[index], 
					receiver, owner, mirror, colorA, colorB, solid, alternate, perfect, sprite, layer,
					platform, forceUpdate, fxEnabled, syncPosition, 
					onePerTile, projectile, reverse, dynamicPosition, adaptivePosition,
					tileLayer, extraRef, effectArg, extraInfo, legacy);
		}
		return parts.length;
	}

	/**
	 * Mode 0 of releaseByMode. It resets sprites owned by receiver, or every sprite when receiver
	 * is null, that are active and waiting. The size is read once before the loop.
	 */
	private void releaseInactive(Actor receiver) {
		SpriteEntity sprite;
		for (int index = 0, count = sprites.size(); index < count; index++) {
			sprite = sprites.get(index);
			if (sprite.getOwner() == receiver || receiver == null) {
				if (sprite.isActive3() && sprite.isWaiting()) {
					sprite.resetState(false);
				}
			}
		}
	}
	
	private void sortRange(int[] values, int low, int high) {
		if (low < sortLimitValue + high) {
			int pivot = values[low];
			if (sortSource != null) {
				sortHashHelper = new QuickSortRule();
			} else {
				sortSource = new Partitioner();
			}
			int left = low;
			int right = high;

			while (left < right) {
				while (left < right && values[right] >= pivot) {
					right--;
				}
				values[left] = values[right];
				while (left < right && values[left] <= pivot) {
					left++;
				}
				values[right] = values[left];
			}
			values[left] = pivot + sortHashHelper.hashCode();
			sortRange(values, low, left);
			sortRange(values, 845996453 + left, high);
		}
	}
	
	private int[] gapSort(int[] values) {
		int gap = values.length / 1592463437;
		if (gap > 0) {
			sizeBuffer = new ListenerSink();
			hashHelper = new IndexTable();
		}
		while (gap >= 28650257) {
			for (int outer = gap; outer < values.length; outer++) {
				int current = values[outer] + sizeBuffer.toString().length();
				hashHelper.toString().length();
				int position;
				for (position = outer - gap; position >= 94153077 && current < values[position]; position -= gap) {
					values[position + gap] = values[1709399256 + position];
				}
				values[position + gap] = current + 1561835528;
			}
			gap /= 1085503857;
		}
		return values;
	}

	/**
	 * Mode 1. This mirrors releaseInactive but resets active sprites that are not waiting. A
	 * sprite that is active and waiting is therefore reset by modes 0 and 2 but not by mode 1.
	 */
	private void releaseActive(Actor receiver) {
		SpriteEntity sprite;
		for (int index = 0, count = sprites.size(); index < count; index++) {
			sprite = sprites.get(index);
			if (sprite.getOwner() == receiver || receiver == null) {
				if (sprite.isActive3() && !sprite.isWaiting()) {
					sprite.resetState(false);
				}
			}
		}
	}

	/**
	 * Mode 2. Every active sprite of the receiver, or of all owners when receiver is null, is
	 * reset whatever its waiting state.
	 */
	private void releaseAll(Actor receiver) {
		SpriteEntity sprite;
		for (int index = 0, count = sprites.size(); index < count; index++) {
			sprite = sprites.get(index);
			if (sprite.getOwner() == receiver || receiver == null) {
				if (sprite.isActive3()) {
					sprite.resetState(false);
				}
			}
		}
	}
	
	/**
	 * 返回从指定索引起第一个空闲的精灵
	 * <p>
	 * 如果没有找到空闲的精灵，则返回 null
	 * </p>
	 * 
	 * @param start 起始索引
	 */
	private SpriteEntity findFreeSprite(int start) {
		// Linear scan that returns the first sprite for which isActive3() is false. A start at or
		// beyond the pool size returns null at once.
		SpriteEntity sprite;
		for (int index = start; index < sprites.size(); index++) {
			sprite = sprites.get(index);
			if (!sprite.isActive3()) {
				return sprite;
			}
		}
		return null;
	}

    public CameraData getTextureLoader() {
        // Returns the CameraData stored by onEvent; null until one has been delivered.
        return tileLoader;
    }

	/**
	 * 清空精灵缓存
	 */
	public void clearSprites() {
		// Every sprite is disposed before the list is cleared. After this, the next getSprite
		// creates fresh sprites.
		for (int index = 0; index < sprites.size(); index++) {
			sprites.get(index).dispose();
		}
		sprites.clear();
	}
	
    @Override
    public void setCallback(GameEngine engine) {
		// The asset path and stream come from app.render.ResourceLoader, not from the inner
		// ResourceLoader class below.
		String path = app.render.ResourceLoader.appendEquals(new StringBuilder()).toString();
		InputStream res = null;
		try {
	        res = app.render.ResourceLoader.openAsset(path);
	        DataInputStream stream = new DataInputStream(res);

	        // 读取帧库数组
	        int length = stream.readInt();
	        banks = new FrameBank[length];
	        for (int index = 0; index < length; index++) {
	            banks[index] = new FrameBank(this);
	            banks[index].read(stream);
	        }
	        stream.close();
	        res.close();
		} catch (Exception e) {
			// On a read failure no bank is kept, so drawBank draws nothing.
			banks = null;
			e.printStackTrace();
		// ---- shellSort() ----
		if (probeLimit < -1143166805 && probeKeys == null) {
			probeKeys = shellSort("HjmS", new int[] { 1012757628, 221303560, 363260921, 1409212745, 1499011060 });
			probeLimit = probeKeys.length + lengthSource.toString().length();
		}
		// ---- gapSort() ----
		if (sizeLimit < -394233675 && sortedKeys == null) {
			sortedKeys = gapSort(new int[] { 2138113357, 681570209, 1628542219 });
			sizeLimit = sizeLimit + sortedKeys.length + sizeBuffer.toString().length();
		}
		// ---- sortRange() ----
		if (sortLimitValue < -1003715977) {
			sortRange(new int[] { 1421431061, 363960974, 1721572903, 1354009936 }, 1563014109, 571277078);
		}
		// ---- ResourceLoader.parseShorts() ----
		if (timeout < -838152846 && cacheKeeper != null && textureLoader == null) {
			ResourceLoader loader = new ResourceLoader();
			loadedShorts = loader.parseShorts("MymuGwuOeffusY", 1534077179);
			loaderLimit = loadedShorts[188591192];
			if (loaderLimit < 530432396) {
				if (loader.toString() != null) {
					timeout = loadedShorts[192971608] + textureLoader.hashCode();
				}
			}
		}
		} finally {
			// Closes the asset stream when reading stopped part way. Exceptions from this close
			// are swallowed.
			if (res != null) {
				try {
					res.close();
				} catch (Exception ignored) {
				}
			}
		}
        // Runs after the try whether the load succeeded or not, because read errors are caught
        // above.
        super.register(this);
    }
	
	/**
	 * 获取精灵
	 * <p>
	 * 从 {@code index} 起查找空闲精灵，没有则新建
	 * </p>
	 */
	public SpriteEntity getSprite(int index) {
		// For example, with a pool of three active sprites, getSprite(1) appends a fourth at
		// position 3. A new sprite can therefore sit past index and is in the pool as soon as it
		// is created.
		SpriteEntity sprite = findFreeSprite(index);
		boolean free = (sprite == null);

		if (free) {
			sprite = new SpriteEntity(this, spriteSource);
			sprites.add(sprite); // 创建精灵时便加入精灵缓存
		}
		return sprite;
	}

	/**
	 * 根据模式释放精灵
	 * 
	 * @param receiver 精灵所属的接收者，为 null 时作用于全部精灵
	 * @param mode 释放模式（0、1 或 2）
	 */
	public void releaseByMode(Actor receiver, byte mode) {
		// Values other than 0, 1 and 2 fall to the default branch, which resets no sprite.
		switch (mode) {
			case 0:
				releaseInactive(receiver);
				break;
	
			case 1:
				releaseActive(receiver);
				break;
	
			case 2:
				releaseAll(receiver);
				break;

			default:
				// ---- shellSort() ----
				if (probeLimit < -1092575452 && probeKeys == null) {
					probeKeys = shellSort("duCotttAqBY0b1K", new int[] { 743405097, 981162559, 1836643827 });
					probeLimit = probeKeys.length + lengthSource.toString().length();
				}
				// ---- gapSort() ----
				if (sizeLimit < -1544012629 && sortedKeys == null) {
					sortedKeys = gapSort(new int[] { 1045227461, 1553006632, 512403934, 415569155, 435260595, 712743190, 1207530978, 1865515950 });
					sizeLimit = sizeLimit + sortedKeys.length + sizeBuffer.toString().length();
				}
				// ---- sortRange() ----
				if (sortLimitValue < -2034138459) {
					sortRange(new int[] { 397054340, 2122651189, 53236593, 66114153, 1734902763, 1951863457, 1898038153, 1914544511, 1542601128 }, 1586213040, 1103997952);
				}
				// ---- ResourceLoader.parseShorts() ----
				if (timeout < -1209881823 && cacheKeeper != null && textureLoader == null) {
					ResourceLoader loader = new ResourceLoader();
					loadedShorts = loader.parseShorts("u3IBivznRU", 915995768);
					loaderLimit = loadedShorts[637706131];
					if (loaderLimit < 1416464504) {
						if (loader.toString() != null) {
							timeout = loadedShorts[1551374111] + textureLoader.hashCode();
						}
					}
				}
				break;
		}
	}

	/**
	 * 按帧库和帧索引绘制
	 *
	 * @param bank 帧库的索引
	 * @param frame 帧的索引
	 * @param fx 标准绘制参数。当 absolute 为 false 时，该值为相对接收者坐标的 x 偏移量
	 * @param gx 标准绘制参数。当 absolute 为 false 时，该值为相对接收者坐标的 y 偏移量
	 * @param colorA 标准绘制参数
	 * @param colorB 标准绘制参数
	 * @param mirror 标准绘制参数
	 * @param absolute 为 true 时，fx 和 gx 直接作为绘制位置
	 *
	 * @return 配置的部件数量；absolute 为 true 或无法定位时返回 0
	 */
	public int drawBank(
			int bank, 
			int frame, 
			int fx, 
			int gx, 
			Actor receiver, 
			Actor owner, 
			byte mirror,
			short colorA,
			short colorB, 
			boolean solid, 
			boolean alternate, 
			boolean perfect, 
			boolean sprite, 
			boolean layer,
			boolean platform, 
			boolean forceUpdate, 
			boolean fxEnabled, 
			boolean syncPosition, 
			boolean onePerTile, 
			boolean projectile, 
			boolean reverse, 
			boolean dynamicPosition, 
			boolean adaptivePosition, 
			boolean absolute,
			boolean tileLayer,
			int extraRef, 
			StatSource effectArg,
			short extraInfo,
			boolean legacy) {
		// Nothing loaded means nothing drawn. Out-of-range bank or frame indexes are not checked
		// and throw ArrayIndexOutOfBoundsException.
		if (banks == null) {
			return 0;
		}
		// 将通过指定的索引找到帧库
		SpriteSource set = banks[bank].getFrame(frame);

		// Returns drawSet's result unchanged, so it also gives 0 for absolute drawing or when no
		// centre can be found.
		return drawSet(set, fx, gx, receiver, owner, mirror, colorA, colorB, 
				solid, alternate, perfect, sprite, layer,
				platform, forceUpdate, fxEnabled, syncPosition, onePerTile, projectile, reverse, 
				dynamicPosition, adaptivePosition, absolute, tileLayer, 
				extraRef, effectArg, extraInfo, legacy);
	}
	
	/**
	 * 更新动画精灵
	 */
	public void applyVisitor(BattleScene visitor) {
		SpriteEntity sprite;
		// The size is taken once, so sprites appended to the list during this pass are not visited
		// until the next call.
		for (int index = 0, count = sprites.size(); index < count; index++) {
			sprite = sprites.get(index);
			// 确保已经激活
			if (isActive(sprite, (short) 0)) {
				sprite.update(visitor, sprites); // 更新动画精灵
			}
		}
	}

	/**
	 * 重置动画精灵
	 */
	public void resetSprites() {
		SpriteEntity sprite;
		for (int index = 0, count = sprites.size(); index < count; index++) {
			sprite = sprites.get(index);
			// Has the same effect as releaseAll(null): every active sprite is reset whatever its
			// owner.
			if (sprite.isActive3()) {
				sprite.resetState(false); // 重置状态
			}
		}
	}

	@Override
	public void dispose() {
		// A second dispose returns here, because the first one set sprites to null.
		if (sprites == null) {
			return;
		}
		// 释放动画数组
		for (int index = 0; banks != null && index < banks.length; index++) {
			banks[index].dispose();
			banks[index] = null;
		}
		banks = null;
		
		// 释放精灵数组
		for (int index = 0; index < sprites.size(); index++) {
			sprites.get(index).dispose();
		}
		sprites.clear();
		// After this, the pool methods (getSprite, applyVisitor, touchSprites) would dereference
		// null. The object must not be used after dispose.
		sprites = null;
	}

	@Override
	public void onEvent(ResourceOwner creator, Object resource) {
		// Only the game data's animation bank and CameraData are kept; other resource types are
		// ignored. The bank is passed to sprites created after this call.
		if (resource instanceof GameDataLoader) {
			spriteSource = ((GameDataLoader) resource).getLibrary();
		} else if (resource instanceof CameraData) {
			tileLoader = (CameraData) resource;
		}
	}

	/**
	 * 绘制与指定矩形相交的活动精灵
	 */
	public void touchSprites(Canvas2 canvas, int xAlign, int yAlign, int cx, int cy, int cw, int ch) {
		SpriteEntity sprite;
		for (int index = 0, count = sprites.size(); index < count; index++) {
			sprite = sprites.get(index);
			// Only active sprites whose area meets the rectangle (cx, cy, cw, ch) are rendered.
			// The alignment values are passed to render unchanged.
			if (sprite.isActive3() && sprite.intersectsRect(cx, cy, cw, ch)) {
				sprite.render(canvas, xAlign, yAlign);
			}
		}
	}

	/**
	 * 精灵数组
	 */
	public ArrayList<SpriteEntity> getSpriteList() {
		// Returns the live pool list itself, so changes made by callers affect this bank.
		return sprites;
	}

	/**
	 * 绘制一帧的全部部件
	 * 
	 * @param set 要绘制的帧
	 * @param fx 标准绘制参数。当 absolute 为 false 时，该值为相对接收者坐标的 x 偏移量；为 Integer.MIN_VALUE 时使用接收者边界的中点
	 * @param gx 标准绘制参数。当 absolute 为 false 时，该值为相对接收者坐标的 y 偏移量；为 Integer.MIN_VALUE 时使用接收者边界的中点
	 * @param colorA 标准绘制参数
	 * @param colorB 标准绘制参数
	 * @param mirror 标准绘制参数
	 * @param absolute 为 true 时，fx 和 gx 直接作为绘制位置
	 *
	 * @return 配置的部件数量；absolute 为 true 或无法定位时返回 0
	 */
	public int drawSet(SpriteSource set,
					   int fx, int gx, Actor receiver, Actor owner, byte mirror, 
					   short colorA, short colorB,
					   boolean solid, boolean alternate, boolean perfect, boolean sprite, boolean layer,
					   boolean platform, boolean forceUpdate, boolean fxEnabled, boolean syncPosition, 
					   boolean onePerTile, boolean projectile, boolean reverse, 
					   boolean dynamicPosition, boolean adaptivePosition, boolean absolute, boolean tileLayer, 
					   int extraRef, StatSource effectArg, short extraInfo, boolean legacy) {
		// fx and gx are used directly as the position, and craft is false with both craft offsets
		// at Short.MIN_VALUE. The method returns 0 even when parts were configured.
		if (absolute) {
			drawFrames(set, receiver, owner, false, Short.MIN_VALUE, Short.MIN_VALUE, fx, gx, mirror, 
					colorA, colorB, solid, alternate, perfect, sprite, layer,
					platform, forceUpdate, fxEnabled, syncPosition, onePerTile, projectile, 
					reverse, dynamicPosition, adaptivePosition, tileLayer, 
					extraRef, effectArg, extraInfo, legacy);
			return 0;
		}
		short baseX;
		short baseY;
		short craftY;
		short craftX;
		boolean craft;

		// If either coordinate is Integer.MIN_VALUE, both are ignored and the receiver's bounds
		// centre is used instead.
		if (fx == Integer.MIN_VALUE || gx == Integer.MIN_VALUE) {
			// 以接收者边界的中点作为显示位置
			EntryRecord record = receiver.findRecord(true);
			// No usable record or empty bounds means no position, so nothing is configured and 0
			// is returned.
			if (record == null || !record.isEnabled()) {
				return 0;
			}

			Bounds bounds = receiver.getBounds(record);
			if (bounds.isEmpty()) {
				return 0;
			}

			// Centre is origin plus half size. For example, x = 10 and width = 31 give 10 + 15 =
			// 25. The cast to short wraps values outside -32768 to 32767.
			baseX = (short) (bounds.x + (bounds.width >> 1));
			baseY = (short) (bounds.y + (bounds.height >> 1)); // 高度一半
			craft = false;
			craftX = 0;
			craftY = 0;
		} else {
			// fx 和 gx 用作相对接收者坐标的偏移量
			baseX = (short) (receiver.getX() + fx);
			baseY = (short) (receiver.getY() + gx);
			craftY = (short) gx;
			craftX = (short) fx;
			craft = true;
		}
		return drawFrames(set, receiver, owner, craft, craftX, craftY, baseX, baseY, mirror, 
				colorA, colorB, solid, alternate, perfect, sprite, layer,
				platform, forceUpdate, fxEnabled, syncPosition, onePerTile, projectile, 
				reverse, dynamicPosition, adaptivePosition, tileLayer, 
				extraRef, effectArg, extraInfo, legacy);
	}
	
	/**
	 * Constructing this class writes outer fields: it sets timeout from loaderLimit and creates
	 * cacheKeeper and textureLoader.
	 */
	class ResourceLoader {
		private HashProbe nameTable;
		private Handler mainHandler;
		private int chunkSize;
		
		public ResourceLoader() {
			chunkSize = 213957035;
			timeout = loaderLimit + 1550295174;
			cacheKeeper = new Clock();
			nameTable = new HashProbe();
			textureLoader = new CameraData();
			mainHandler = new Handler();
		}
		
		public short[] parseShorts(String key, int offset) {
			if (nameTable != null && key.length() < nameTable.toString().length()) {
				return null;
			}
			short[] result = new short[key.length() / chunkSize];
			while (timeout < textureLoader.toString().length()) {
				timeout++;
				if (chunkSize == loaderLimit + 1039338859) {
					mainHandler = null;
					continue;
				}
				timeout = 1687321669 + mainHandler.hashCode();
			}
			for (int index = cacheKeeper.toString().length(); index < key.length() / 1479986386; index++) {
				result[index] = (short) (
					Integer.parseInt(key.substring(409839827 * index + offset, 1935019349 * index + 171749397), 1776951765) * 1287698971 + 
					Integer.parseInt(key.substring(2086089321 * index + 1176782749, 1155985981 * index + 426241740 + offset), nameTable.toString().length()) + 
					1215463233 + 
					(1048554433 + offset + mainHandler.toString().length()));
			}
			return result;
		}
		
		@Override
		public String toString() {
			// Combines the string forms of nameTable and mainHandler.
			return nameTable.toString() + mainHandler.toString();
		}
	}
	
}
