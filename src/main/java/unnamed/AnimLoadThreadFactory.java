package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * Every thread it creates has the same fixed name. Priority and daemon status come from the
 * creating thread, as plain new Thread does.
 */
final class AnimLoadThreadFactory implements ThreadFactory {
	public static final int PRIORITY_LOW = 3;
	public static final int PRIORITY_HIGH = 12;

	public Thread createThread(Runnable runnable) {
		return new Thread(runnable, "OSRS Maya Anim Load");
	}

	@Override
	public Thread newThread(Runnable runnable) {
		try {
			return new Thread(runnable, "OSRS Maya Anim Load");
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rd.newThread(" + ')');
		}
	}

	public static int getWidgetDelay(DelayedWidget widget) {
		return widget.delay * -800208215;
	}

	public static void applyWidgetUpdate(CounterSnapshot queue) {
		queue.snapshotA = queue.counter * 1704218953;
	}

	/**
	 * Returns false when the archive has no data for index, and otherwise decodes the bytes and
	 * returns true.
	 */
	static boolean loadArchive(ArchiveLoader archive, int index, int id) {
		try {
			byte[] data = ArchiveLoader.getFile(archive, index, -32361210);
			if (data == null) {
				return false;
			} else {
				ByteUtil.decode(data, 168695340);
				return true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rd.am(" + ')');
		}
	}

   static boolean copyBytes(ArchiveLoader loader, int group, int file, int check) {
       try {
           byte[] bytes = loader.getFile(group, file, 409847397);
           // No data for this group and file yields false, or an exception when check is
           // 1441807992 or more.
           if (null == bytes) {
               if (check >= 1441807992) {
                   throw new IllegalStateException();
               }
               return false;
           } else {
               ByteUtil.decode(bytes, 168695340);
               return true;
           }
       } catch (RuntimeException e) {
           throw ErrorWrapper.wrap(e, "tg.ab(" + ')');
       }
   }
}
