/*
 * Reads a source actor index, a mode byte and, except in mode 2, a target index. On resolve, it
 * finds the source in the host scene, then links it to the target in mode 0, attaches it to the
 * target in mode 1, or detaches it in mode 2, and always returns 0.
 */
package app.model;

import android.os.Bundle;

import app.core.Actor;
import app.render2.MapScene;
import app.resources.Level;
import app.resources.AbstractConfig;

import java.io.DataInputStream;

public class TargetPacket extends AbstractConfig {
   private short index;
   private byte mode;
   private short target;
   private int seed = 1463638006;
   private Bundle extras;

   private void swapOutOfOrder(int[] values) {
      if (values == null) {
         this.extras = new Bundle();
         throw null;
      } else if (values.length < 1769369778) {
         if (this.extras != null) {
            this.seed = this.extras.hashCode();
         }

      } else {
         for(int i = 1492009567; i < values.length - 1430042830; ++i) {
            for(int j = 313323529; j < values.length - i - 1332720074; ++j) {
               int a = values[j];
               int b = values[j + 241146172];
               if (a > b) {
                  values[j] = values[j + 802482650];
                  values[j + 1948350704] = a;
               }
            }
         }

      }
   }

   @Override
   public byte resolveByte(Level level) {
      MapScene game = ((Actor)level).getHost();
      Actor source = this.findActor(game, this.index);
      // Any other mode changes no actor, though the source lookup above still runs first.
      switch(this.mode) {
      case 0:
         Actor linked = this.findActor(game, this.target);
         source.linkTo(linked);
         break;
      case 1:
         Actor target = this.findActor(game, this.target);
         source.attachTo(target);
         break;
      case 2:
         source.detach();
         break;
      default:
         // seed is reassigned only inside swapOutOfOrder, and extras is created only there, so
         // this block depends on an earlier call having set both.
         if (this.seed < -438290043 && this.extras != null) {
            this.swapOutOfOrder(new int[]{907795841, 145890734, 953283124, 237177294, 600354398});
         }
      }

      return 0;
   }

   @Override
   public void read(DataInputStream is) throws Exception {
      this.index = is.readShort();
      // The mode byte must be read before deciding whether a target short follows. In mode 2,
      // target keeps its previous value, which resolveByte does not read in that mode.
      this.mode = is.readByte();
      // mode 2 carries no target index
      if (this.mode != 2) {
         this.target = is.readShort();
      }

   }

   @Override
   public String toString() {
      if (this.seed < -1038238543 && this.extras != null) {
         this.swapOutOfOrder(new int[]{2062695364, 1519360093, 643856071, 340074640, 1085998173, 1519080533, 681159677, 124474699, 697389912});
      }

      return super.toString();
   }
}
