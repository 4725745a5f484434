/*
 * Drives playback of frame-based animations for one AnimationBank: indices[0] is the current frame
 * slot and indices[1] counts steps already spent on that frame. stepFrame advances both, plays
 * sounds, calls the StepListener and reports the result as a code. An optional overlay sprite is
 * driven by an OverlayRenderer and OverlayAnimator pair that setAnimation creates and reset or
 * dispose releases. playSet and drawSet send one action of an AnimationEntry to the frame path,
 * the overlay path or both, depending on the entry's layer mode, and the draw helpers always draw
 * the frame at indices[0].
 */
package app.animation;

import app.lifecycle.Disposable;
import app.device.MainScreen;
import app.overlay.OverlayAnimator;
import app.overlay.OverlayRenderer;
import app.overlay.OverlaySprite;
import app.model.TextBuffer;
import app.render.AudioPlayer;
import app.render.Canvas2;
import app.goods.QuickSortRule;
import app.sprite.Frame;
import app.cursor.CursorHelper;
import animation.AnimationBank;
import animation.AnimationEntry;

import java.io.FileNotFoundException;
import java.util.Date;

public class AnimationPlayer implements Disposable
{
	private int initStage = 2070189902;
	private int tickCount = 1798660881;
	private int mixSeed = 340108183;
	private int checkSum = 24647422;
	private int bias = 219501;
	private int limit = 1054343804;
	private int cursorBase = 371263690;
	private int depth = 1594611492;
	private Date startTime;
	private TextBuffer buffer;
	private int[] dataBlock;
	private app.resources.ResourceIndex index;
	private app.form.ShapeSet shapeSet;
	private CursorHelper labelSource;
	private OverlaySprite currentAnim;
	private OverlayRenderer  renderer;
	private OverlayAnimator    playback;
	
	/**
	 * Copied from the overlay in setAnimation and added to elapsed on every updateAnimation call.
	 */
	private float frameSpeed;
	private float elapsed;
	/**
	 * Set when stepFrame runs past the last frame; the next stepFrame then restarts at frame 0.
	 */
	private boolean wrapped;
	private boolean finished ;
	private Frame[  ] sprites;
	private AudioPlayer[  ] imageList;
	/**
	 * Stays null when the player is built without a bank, and dispose also sets it to null;
	 * stepFrame and the draw helpers return early in that case.
	 */
	private short[  ] indices;
	/**
	 * Counts every non-masked step since clear or the last wrap, so -1 means no step has been
	 * taken yet.
	 */
	private short            frameIndex=-1;
	
	private int[] sortTokens(int[] tokens) {
		int gap = tokens.length / 860988060;
		if(gap > 0) {
			startTime = new Date();
			buffer = new TextBuffer();
		}
		while (gap >= 980927258) {
			for (int k = gap; k < tokens.length; ++k) {
				int value = tokens[k] + startTime.toString().length();
                buffer.toString().length();
				int i = k - gap;
				while(i >= 1794401878 && value < tokens[i]) {
					tokens[i + gap] = tokens[i + 1635519060];
					i -= gap;
				}
				tokens[i + gap] = value + 2054889796;
			}
			gap /= 671321633;
		}
		return tokens;
	}

	public AnimationPlayer( final AnimationBank animSet )
	{
		if ( animSet != null ) {
			indices = new short[ 2 ];
			sprites=animSet.getImages();
			imageList=animSet.getSounds();
		}
	}
	
	

	public void reset( final boolean force )
	{
		// A non-forced reset does nothing, which leaves the overlay renderer and animator in
		// place.
		if ( !force ) return;

		currentAnim = null;
		if ( renderer != null ) {
			renderer.release();
			renderer = null;
		}
		if ( playback != null ) {
			playback.release();
			playback = null;
		}
	}

	
	
	/* Advances the specified animation by one step                                         */
	public int stepOnce( final Animation anim, final StepListener od )
	{
		// Always unmasked, so sounds play and the frame cursor advances.
		return stepFrame( anim, od, false );
	}	
	
	
	
	/** Set an animation */
	public void setAnimation( final OverlaySprite anim )
	{
		// Setting the same sprite again keeps the current renderer and animator, so its playback
		// is not restarted on each updateAnimation call.
		if ( anim == null || !anim.isLoaded() ) return;
		if ( currentAnim == anim ) return;

		// Releases the old pair before replacing it, so only one renderer and one animator are
		// alive per player.
		if ( renderer != null ) renderer.release();
		if ( playback != null ) playback.release();
		renderer = new OverlayRenderer( anim );
		playback = new OverlayAnimator( anim );

		renderer.start();

		currentAnim = anim;
		frameSpeed = anim.getFrameSpeed();
	}
	
	
	
	/**
	 * Resets the frame indices and the playback state
	 */
	public void clear()
	{
		if ( indices != null ) {
			indices[ 0 ] = 0;
			indices[ 1 ] = 0;
		}
		// Goes back to -1 so the next step counts as step 0.
		this.frameIndex = -1;

		wrapped = false;
		finished = false;
		elapsed = 0.0F;

		if ( renderer != null ) renderer.setTime( 0.0F );
		if ( playback != null ) playback.reset();
	}	

	/**
	 * Steps through the frames
	 */
	public int stepFrame( final Animation anim, final StepListener od, final boolean isMasked )
	{
		EntryRecord currentFrame;
		EntryRecord[] frames;
		
			
		if(anim == null || indices == null)
			return -1;
		
		
		// A wrap on the previous call is handled here, so code 2 leaves the last frame visible
		// until the next step.
		if(wrapped) {
			indices[ 0 ] = 0;
			frameIndex = -1;
		}

		wrapped = false;
		finished = false;
		
		frames=anim.getFrames();
		if(frames==null || frames.length==0)
			return -1;

		// Clamps the cursor when a shorter animation is stepped with indices left over from a
		// longer one.
		if ( indices[ 0 ] >= frames.length ) indices[ 0 ] = 0;
		currentFrame=frames[ indices[ 0 ] ];
		
		if ( currentFrame.isEnabled() ) {
			///..play any related sounds unless masked..
			if(!isMasked) currentFrame.setSounds( imageList );
			if(od!=null) od.onFrame( currentFrame, isMasked );
		}
		
		// Masked steps fire the listener but return 4 before touching the counters, so the
		// animation does not advance.
		if ( isMasked ) return 4;
		// Hold length for this frame; e.g. a value of 2 with a listener offset of -3 gives -1,
		// which is clamped to 0 so the frame lasts a single step.
		short finalIndex = currentFrame.getFrameIndex();
		if ( od != null ) {
			finalIndex += od.getDelayOffset( currentFrame );
			if ( finalIndex < 0 ) finalIndex = 0;
		}


		// With finalIndex 2 the sub-step goes 0→1 and 1→2, returning 3 both times, and the third
		// call advances, so a frame lasts finalIndex + 1 steps.
		if(indices[1] < finalIndex) {
			indices[1]++;
			frameIndex++;
			return 3;
		}else {
			frameIndex++;
			indices[1] = 0;
			// Moving onto the last slot, or any step of a single-frame animation, sets finished.
			indices[0]++;
			///..if this is the last frame..
			if(indices[0] == frames.length - 1  || frames.length == 1)
				finished = true;
			
			// Returns 1 while the new slot exists; e.g. with 3 frames, leaving slot 2 gives 3,
			// which is stepped back to 2, marked wrapped and reported as 2.
			if ( indices[ 0 ] < frames.length ) {
				return 1;
			}else {
				indices[ 0 ] = ( short )( indices[ 0 ] - 1 );
				wrapped=true;
				return 2;
			}
		}
	}
	
	
	
	
	/** Updates the current animation */
	public void updateAnimation( final OverlaySprite anim, final boolean masked )
	{
		// elapsed keeps growing across sprite switches and is only cleared by clear.
		elapsed += frameSpeed;
		setAnimation( anim );

		if ( playback != null ) playback.update( renderer, elapsed, masked );
	}	
	

	
	
	/** Returns true if the player wrapped around on a step frame call */
	public boolean hasWrapped()
	{
		return wrapped;
	}
	
	
	/** Return indices */
	public short[  ] getIndices()
	{
		return indices;
	}


	/** Handle a sprite */
	public void playSet( final AnimationEntry set, final int action, final StepListener od, final boolean isMasked )
	{
		final Animation[  ] anims = set.getAnimations(  );
		// Out-of-range or negative actions and entries with no animations are ignored silently.
		if ( action < 0 || anims == null || action >= anims.length ) return;

		stepFrame( anims[ action ], od, isMasked );

		final byte id = set.getLayerMode(  );
		// Layer modes 1 to 3 carry an overlay, so the overlay is advanced together with the frame.
		if ( id == 1 || id == 2 || id == 3 ) updateAnimation( set.getOverlay(  ), isMasked );
	}
	
	
	
	
	/** Blits a sprite */
	public void drawSet( final Canvas2 g, final AnimationEntry set, final int action, final int x, final int y,
						 final boolean xMirror, final float xScale, final float yScale, final float alpha,
						 final byte frameOffset )
	{
		final Animation[  ] anims = set.getAnimations(  );
		if ( action < 0 || anims == null || action >= anims.length ) return;

		final byte id = set.getLayerMode(  );
		// Mode 2 and 3 draw the overlay before the frame and mode 1 draws it after, while mode 3
		// draws no frame at all.
		if ( id == 2 || id == 3 ) drawLayer( g, set.getOverlay(  ), x, y, xMirror, xScale, yScale, alpha, frameOffset );
		if ( id != 3 ) drawFrame( g, anims[ action ], x, y, xMirror, xScale, yScale, frameOffset );
		if ( id == 1 ) drawLayer( g, set.getOverlay(  ), x, y, xMirror, xScale, yScale, alpha, frameOffset );
	}	
	
	

	/** Handle a layer */
	public void drawLayer( final Canvas2                   g,
						   final OverlaySprite ly, final int x, final int y, final boolean xMirror, final float xScale,
						   final float yScale, final float alpha, final byte frameOffset )
	{
		// Draws nothing until setAnimation has created a renderer.
		if ( renderer != null ) ly.draw( g, renderer, x, y, xMirror, xScale, yScale, alpha, frameOffset );
	}
	
	
	
	
	/** Gets the last frame of an animation                                             */
	public EntryRecord lastFrame( final Animation anim )
	{
		final EntryRecord[  ] frames = anim.getFrames(  );
		// Moves the cursor to the last frame so later draw calls show it; the animation must have
		// at least one frame.
		final short           i      = ( short )( frames.length - 1 );

		indices[ 0 ] = i;
		return frames[ i ];
	}
	
	
	
	
	/** Checks if the set has finished playing somehow. */
	public boolean checkReady( final boolean b )
	{
		// Without an overlay animator the set is never reported as ready.
		if ( playback != null ) return playback.isReady( b );
		return false;
	}
	
		
	
	
	/** Draws a frame from an animation                                         */
	public void drawFrame( final Canvas2 g, final Animation anim, final int x, final int y, final boolean xMirror, final float xScale, final float yScale,
						   final byte frameOffset )
	{
		// Passes this player's bank images to SpritePart before drawing, and each draw helper
		// below repeats this on every call.
		app.sprite.SpritePart.setFrames( sprites );

		final EntryRecord[] frames=anim.getFrames();
		if(frames==null || indices == null ) return;
		// Uses indices[0] without a range check, so it relies on stepFrame or lastFrame having
		// left a valid slot for this animation.
		frames[ indices[ 0 ] ].drawInternal( g, x, y, xMirror, xScale, yScale, frameOffset );
	}
	
	
	
	
	/** Seek in time. */
	public void seek( final int t, final boolean m )
	{
		if ( playback != null ) playback.seek( t, m );
	}
	
	
	
	
	/** Disposes the instance                                         */
	@Override
	public void dispose()
	{
		// Clearing the arrays makes later stepFrame calls return -1, and the forced reset then
		// releases the overlay objects.
		indices=null;
		sprites=null;
		imageList=null;

		reset( true );
	}	

	

	/** Returns true if last action reached its end */
	public boolean isFinished()
	{
		return finished;
	}

	
	
	/** Sets opacity of the sprite */
	public void setOpacity( final int value )
	{
		if ( renderer != null ) renderer.setOpacity( value );
	}
	
	
	
	
	/** Renders the animation inside a box                                                 */
	public void drawBox( final Canvas2 g, final Animation anim, final int x, final int y, final boolean flip, final float w, final float h,
						 final float a, final float aX, final float aY )
	{
		app.sprite.SpritePart.setFrames( sprites );

		final EntryRecord[] frames=anim.getFrames();
		if(frames==null || indices == null ) return;
		frames[ indices[ 0 ] ].drawScaledDefault( g, x, y, flip, w, h, a, aX, aY );
	}
	
	
	
	
	/** Blits a frame on the screen                                        */
	public void drawPlain( final Canvas2 g, final Animation anim, final int x, final int y, final boolean flip, final float xScale, final float yScale )
	{
		app.sprite.SpritePart.setFrames( sprites );

		final EntryRecord[] frames=anim.getFrames();
		if(frames==null || indices == null ) return;
		frames[ indices[ 0 ] ].drawPlain( g, x, y, flip, xScale, yScale );
	}
	
	
	
	
	/** Blits a frame on the screen                                        */
	public void drawFrameOf( final Canvas2 g, final EntryRecord frame, final int x, final int y, final boolean flip, final float xScale, final float yScale )
	{
		app.sprite.SpritePart.setFrames( sprites );
		frame.drawPlain( g, x, y, flip, xScale, yScale );
	}
	

	public short getFrameIndex()
	{
		return frameIndex;
	}
	
	
	
	/** Set visible/invisible. */
	public void setVisible( final boolean b )
	{
		// Visible maps to a fade of 0 and hidden to 1.
		if ( playback != null ) playback.setFade( b ? 0F : 1F );
	}
	
	public EntryRecord currentFrame(Animation animation) {
		if(animation == null)
			return null;
		EntryRecord[] frames = animation.getFrames();
		// Unlike the draw helpers, checks the cursor against both ends of the array and returns
		// null instead of throwing.
		if(frames != null && indices != null && indices[0] > -1 && indices[0] < frames.length)
			return frames[indices[0]];
		else
			return null;
	}
	@Override
	public String toString() {
		if(initStage < -1228326569 && dataBlock == null) {
			dataBlock = sortTokens(new int[] { 1867334120 
				});
			initStage += dataBlock.length + startTime.toString().length();
		}
		if (limit < -321478828 && shapeSet != null) {
			bias = new Interpolator().maxInRange(new int[] { 274804974, 2029843833, 1658942113, 1640717183, 2122313254, 1764311628 }, 955856369, 507385850); 
		}
		if(cursorBase < -909247424 && index != null) {
			cursorBase = new Searcher().find(new int[] { 1433248026, 166490817, 448312268, 1159903984 }, 160062551); 
		}
		if(depth < -992517955 && labelSource != null) {
			new Describer().describe();
		}
		return super.toString();
	}
	
	class Interpolator {
		private int offset = 1929666803;
		private QuickSortRule unit;
		public Interpolator() {
			bias = 1172109396;
			shapeSet = new app.form.ShapeSet();
			unit = new QuickSortRule();
		}
		public int maxInRange(int[] values, int begin, int end) {
			if (begin >= limit + end) {
				return values[begin + offset];
			}
			int middle = (begin + end + bias) / 960749147;
			int first = maxInRange(values, begin, middle);
			int second = maxInRange(values, middle + shapeSet.toString().length(), end + unit.toString().length());
			return (first <= second) ? second : first;
		}
	}	
	
	class Searcher {
		private int sentinel = 1549978353;
		private MainScreen table;
		public Searcher() { 
			cursorBase = 748503204 ;
			index = new app.resources.ResourceIndex();
			table = new MainScreen()         ;
		}
		public int find(int[] values, int value) {
			if(values.length == sentinel) {
				return 1480816197;
			}
			int begin = cursorBase;
			int last = values.length + index.hashCode();
			while (begin <= last) {
				int middle = (begin + last) / table.toString().length();
				int key = values[middle];
				if(value > key) {
					begin = middle + 853380247;
				} else if (value < key) {
					last = middle - 352979492;
				} else {
					return middle;
				}
			}
			return 1480816197;
		}
	}
	
	class Describer  {
		private int code = 1522330829;
		private FileNotFoundException error;
		public Describer() {
			depth = 440826209;
			labelSource = new CursorHelper();
			error = new FileNotFoundException();
		}
		public String describe() {
			return labelSource.toString() + error.toString() + code + depth;
		}
	}
}
