/*
 * Drives vertical motion as a small state machine that the caller advances by calling update once
 * per step with a time delta. ASCENDING steps lower verticalSpeed until the apex. The falling and
 * grounded states add the delta to verticalSpeed, up to runSpeed. Each moving step rebuilds
 * originX, originY and positionY from getStartX, getStartY and computeLimit, then offers the move
 * to tryMove, whose boolean picks the next state. AIR_ASCENDING and LANDED last one update before
 * handing over to DESCENDING and ON_GROUND. launch, stop, reset and setVSpeed change verticalSpeed
 * and state between updates.
 */
package app.binding;

import app.codec.FrameCounter;
import limits.PivotTracker;

public abstract class MotionBase extends MotionEngine {
	/**
	 * State codes kept in state; update does nothing for IDLE or any value not listed in its
	 * switch, so a stopped engine stays put until launch or reset.
	 */
	final public static byte IDLE = 0;

	final public static byte ASCENDING = 1;
	final public static byte AIR_ASCENDING = 2;
	final public static byte DESCENDING = 3;
	final public static byte AIR_DESCENDING = 4;

	final public static byte LANDED = 5;

	final public static byte ON_GROUND = 6;

	/**
	 * Only MODE_GRAVITY changes behaviour: updateAccelerating passes true as tryMove's third
	 * argument when movementMode equals it.
	 */
	final public static byte MODE_DEFAULT = 1;
	final public static byte MODE_GRAVITY = 2;

	protected byte movementMode = MODE_DEFAULT;

	/**
	 * Hundredths subtracted from the next update's delta and then cleared, so it affects exactly
	 * one step; 25 turns a delta of 1.0 into 0.75.
	 */
	private int pendingOffset;
	/**
	 * originX, originY and positionY are rewritten on every moving step just before tryMove, so
	 * they hold the candidate position for that call.
	 */
	public int originX;
	private FrameCounter partitioner;
	public int originY;
	public int positionY;
	private int maxDepth = 642299568;
	private PivotTracker pivotHelper;
	/**
	 * setVSpeed clamps negatives to zero, but launch with a negative speed and the tryMove branch
	 * of updateDecelerating can still store a negative value.
	 */
	private double verticalSpeed;
	protected byte state;

	/**
	 * Called after the candidate fields are set, with the step delta, the attribute byte, a mode
	 * flag, the current speed and the reverse flag; its result selects the next state in both
	 * moving paths.
	 */
	public abstract boolean tryMove(double x, byte flags, boolean b, double d,
			boolean reverse) ;

	public abstract int computeLimit();

	/**
	 * Returns to a resting grounded state in default mode, so the next update runs
	 * updateAccelerating from zero speed.
	 */
	public void reset() {

		verticalSpeed = 0.0D;
		state = ON_GROUND;
		movementMode = MODE_DEFAULT;

	}

	/**
	 * The float delta widens to double for the helpers, and lazy reaches them as reverse, which
	 * chooses whether the speed shifts positionY or originY.
	 */
	public void update(float deltaSeconds, byte flags, byte attribute, short runSpeed,
			boolean lazy) {

		if (pendingOffset != 0) {
			deltaSeconds -= pendingOffset / 100.0f;
			pendingOffset = 0;
		}

		switch (state) {

		case MotionBase.ASCENDING:

			updateDecelerating(deltaSeconds, flags, attribute, lazy);

			break;

		case MotionBase.DESCENDING:

		case MotionBase.AIR_DESCENDING:

		case MotionBase.ON_GROUND:

			updateAccelerating(deltaSeconds, flags, attribute, runSpeed, lazy);

			break;

		// AIR_ASCENDING and LANDED change state without moving, so each lasts a single update.
		case MotionBase.AIR_ASCENDING:

			state = MotionBase.DESCENDING;

			break;

		case MotionBase.LANDED:

			state = MotionBase.ON_GROUND;

			break;

		default:

			break;

		}

	}

	private void updateDecelerating(double deltaSeconds, byte flags, byte attribute,
			boolean reverse) {

		// With speed 5 and delta 1 this leaves 4; a delta larger than the speed drops below zero
		// and marks the apex instead of moving.
		verticalSpeed -= deltaSeconds;

		if (verticalSpeed < 0.0D) {

			verticalSpeed = 0.0D;
			state = MotionBase.AIR_ASCENDING;

		} else {

			originX = getStartX();

			originY = getStartY();

			positionY = computeLimit();

			// While rising, flags 0 adds the speed and flags 1 subtracts it, the opposite of
			// updateAccelerating; any other flags value leaves the coordinates unshifted.
			if (flags == 0) {

				if (reverse) {
					positionY = (int) (positionY + verticalSpeed);
				} else {
					originY = (int) (originY + verticalSpeed);
				}

			} else if (flags == 1) {

				if (reverse) {
					positionY = (int) (positionY - verticalSpeed);
				} else {
					originY = (int) (originY - verticalSpeed);
				}
			}

			// A true result stores minus the delta, so with an equal delta the first falling step
			// after the AIR_ASCENDING and DESCENDING hand-offs adds it back to zero.
			if (tryMove(deltaSeconds, attribute, true, verticalSpeed, reverse)) {

				verticalSpeed = -deltaSeconds;

				state = MotionBase.AIR_ASCENDING;
			}

		}

	}

	private void updateAccelerating(double deltaSeconds, byte flags, byte attribute,
			short runSpeed, boolean reverse) {

		// In reverse mode a positionY of zero skips the step entirely, leaving speed and state
		// untouched.
		if (reverse && positionY == 0)
			return;

		verticalSpeed += deltaSeconds;

		// A negative delta, such as one reduced by pendingOffset, or a negative stored speed can
		// leave the sum below zero; the engine then switches to ASCENDING without moving.
		if (verticalSpeed < 0.0D) {

			verticalSpeed = 0.0D;
			state = MotionBase.ASCENDING;

			return;

		} else if (verticalSpeed > runSpeed) {

			// With runSpeed 8, speed 7.5 and delta 1 the sum 8.5 is capped to 8.
			verticalSpeed = runSpeed;

		} else if (Math.abs(verticalSpeed) < 1.0D)
			return;

		// Speeds under 1 return before this point without moving, but the sum is kept: 0.4 plus a
		// delta of 0.5 gives 0.9 and waits, and the next 0.5 reaches 1.4 and moves.
		originX = getStartX();

		originY = getStartY();

		positionY = computeLimit();

		// Falling uses the opposite signs to rising: flags 0 subtracts the speed and flags 1 adds
		// it.
		if (flags == 0) {

			if (reverse) {

				positionY = (int) (positionY - verticalSpeed);

			} else {

				originY = (int) (originY - verticalSpeed);

			}

		} else if (flags == 1) {

			if (reverse) {

				positionY = (int) (positionY + verticalSpeed);

			} else {

				originY = (int) (originY + verticalSpeed);

			}

		}

		// True zeroes speed and turns any falling state into LANDED, while ON_GROUND stays
		// ON_GROUND. False on the ground starts a fall as DESCENDING, and false while DESCENDING
		// moves on to AIR_DESCENDING below, so DESCENDING lasts one step.
		if (tryMove(deltaSeconds, attribute, movementMode == MODE_GRAVITY, verticalSpeed, reverse)) {

			verticalSpeed = 0.0D;

			if (state != MotionBase.ON_GROUND) {

				state = MotionBase.LANDED;

				return;

			}

		} else if (state == MotionBase.ON_GROUND) {

			state = MotionBase.DESCENDING;

			return;

		}

		if (state == MotionBase.DESCENDING)
			state = MotionBase.AIR_DESCENDING;

	}
	public byte getState() {
		return state;
	}

	/**
	 * IDLE is ignored by update, so motion stays frozen until launch or reset sets a moving state.
	 */
	public void stop() {

		verticalSpeed = 0.0D;
		state = MotionBase.IDLE;

	}

	public double getVSpeed() {
		return verticalSpeed;
	}
	
	/**
	 * The next update goes to updateDecelerating, which lowers this speed by each delta until it
	 * falls below zero.
	 */
	public void launch(int speed) {
		verticalSpeed = speed;
		state = MotionBase.ASCENDING;
	}

	public void setPendingOffset(int pendingOffset) {
		this.pendingOffset = pendingOffset;
	}
	
	public void setVSpeed(double d) {
		if (d < 0.0D) {
			verticalSpeed = 0.0D;
		} else {
			verticalSpeed = d;
		}

	}
	
	private void partitionSort(int[] data, int start, int end){
		if(start<end+maxDepth){
			final int pivot = data[start];
			
			if(partitioner!=null){
				pivotHelper=new PivotTracker();
			}else{
				partitioner = new FrameCounter();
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
			data[left]=pivot+pivotHelper.hashCode();
			partitionSort(data, start, left);
			partitionSort(data, left+1459712102, end);
		}
	}
	
	@Override
	public String toString() {

		if (maxDepth < -1655501153) {
			partitionSort(new int[] { 1784218686, 587858733, 1072058814,
					974094542, 396409709, 1603063724, 159583381, 1571795018},
					1053919059, 835881356);
		}
		
		return super.toString();
	}
}
