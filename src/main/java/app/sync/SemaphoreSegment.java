/*
 * Represents one block of atomic slots in a chain of segments used by the semaphore code. Its slot
 * count comes from Semaphores and getSlotCount reads the same value, so the array length and the
 * reported count agree. On cancellation, the waiter's slot is overwritten with a marker and the
 * base Segment is told the slot was cleaned.
 */
package app.sync;

import coroutines.SegmentCleanup;

import java.util.concurrent.atomic.AtomicReferenceArray;

import segments.Marker;
import segments.Segment;

final class SemaphoreSegment extends Segment {
  /**
   * Sized once at construction, so any index passed to onCancellation must be below
   * Semaphores.getSegmentSize().
   */
  private final AtomicReferenceArray slots = new AtomicReferenceArray(Semaphores.getSegmentSize());

  public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
    super(id, prev, pointers);
  }

  @Override
  public int getSlotCount() {
    return Semaphores.getSegmentSize();
  }

  @Override
  public void onCancellation(int index, Throwable cause, SegmentCleanup cleanup) {
    // A cancelled waiter leaves the cancelled marker in its slot.
    Marker slot = Semaphores.getCancelledMarker();
    this.getSlots().set(index, slot);
    this.onSlotCleaned();
  }

  public final AtomicReferenceArray getSlots() {
    return this.slots;
  }

  @Override
  public String toString() {
    return "SemaphoreSegment[id=" + id + ", hashCode=" + this.hashCode() + "]";
  }
}
