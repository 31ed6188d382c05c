/*
 * Runs as an IntentService that downloads the content described by a serialized message extra,
 * posts progress and result notifications, and acts on the finished file. onCreate prepares the
 * notification manager, an error handler and optional custom progress-layout ids. onHandleIntent
 * checks the message and external storage, adds it to the static downloadQueue, may post a first
 * progress notification, and then hands the work to a helper with a callback. onDownloadComplete
 * and showResultNotification are static and take the service explicitly. flushQueue drains the
 * shared queue, dispatches entries whose M is set, and puts the rest back.
 */
package cn.jpush.android.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.jpush.android.util.aa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DownloadService extends IntentService {

  /**
   * Shared by all instances and static callers; onHandleIntent checks contains() before offering,
   * so message equality decides what counts as a duplicate.
   */
  public static ConcurrentLinkedQueue<cn.jpush.android.data.d> downloadQueue; 

  NotificationManager notificationManager;

  private g errorHandler;

  private Notification.Builder notificationBuilder;  
  private RemoteViews remoteViews;
  private Integer titleViewId = 0;
  private Integer progressBarId = 0;
  private Integer iconViewId = 0;
  private Integer progressTextId = 0;
  /**
   * These ids stay 0 until onCreate resolves them. layoutId becomes null if the lookup map lacks
   * its key, and updateProgress uses the custom RemoteViews only when layoutId is non-null and
   * positive.
   */
  private Integer layoutId = 0;

  /**
   * Created once in onCreate and passed to every download started by onHandleIntent, so it
   * survives across service instances within the process.
   */
  private static Bundle bundle;
  cn.jpush.android.data.d currentMessage;

  public DownloadService() {
    // IntentService uses this name for its worker thread; the static string table is filled before
    // any constructor runs.
    super(strings[1]);
  }

  public static void flushQueue(Context context) {
    cn.jpush.android.data.d message;

    int size = downloadQueue.size();
    
    new StringBuilder(strings[17]).append(size);
    aa.b();
    
    // Entries that are not dispatched are collected and offered again only after the loop, because
    // offering them inside it would make poll return them again endlessly.
    ArrayList<cn.jpush.android.data.d> params = new ArrayList<cn.jpush.android.data.d>();
    while ((message = downloadQueue.poll()) != null) {
      if (message.M) {
        new StringBuilder(strings[18]).append(message.c);
        aa.b();
        ServiceInterface.a(context, message);
      } else {
        aa.a();
        params.add(message);
      }
    }
    
    // Requeued entries keep their relative order but land behind anything offered concurrently.
    for (cn.jpush.android.data.d msg: params) {
      downloadQueue.offer(msg);
    }

  }

  /**
   * One builder and one RemoteViews are reused across calls, so each update with the same notifyId
   * replaces the notification in place.
   */
  final void updateProgress(cn.jpush.android.data.d message, int notifyId, long downloaded, long size) {
    
    String title = message.A;
    
    if (notificationBuilder == null) {
      notificationBuilder = new Notification.Builder(getApplicationContext())
      .setSmallIcon(android.R.drawable.stat_sys_download)
      .setWhen(System.currentTimeMillis())
      .setDefaults(Notification.DEFAULT_LIGHTS)
      .setOngoing(true);
      
      Intent emptyIntent = new Intent();
      PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), notifyId, emptyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
      notificationBuilder.setContentIntent(contentIntent);
    }
    String text = strings[0],
        numberString = "";

    // For example, 512 of 2048 gives 0.25 × 100 = 25. On the first call from onHandleIntent, 0/0f
    // is NaN, which casts to 0. The size check below affects only the text.
    int percentage = (int) ((downloaded / (float) size) * 100);
    if (size > 0) {
      numberString = percentage + "";
      text += numberString;
    }
    
    if (layoutId != null && layoutId > 0) {
      // Title and icon are set only when the views are first built; later calls change only the
      // percentage text and the bar.
      if (remoteViews == null) {
        remoteViews = new RemoteViews(getPackageName(), layoutId);
        remoteViews.setTextViewText(titleViewId, title);
        remoteViews.setImageViewResource(iconViewId, cn.jpush.android.b.b);
      }
      
      remoteViews.setTextViewText(progressTextId, percentage + "");
      remoteViews.setProgressBar(progressBarId, 100, percentage, false);
      
      notificationBuilder.setContent(remoteViews);
    } else {
      // Without a custom layout, falls back to the builder's standard title and text.
      Intent emptyIntent = new Intent();
      PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), notifyId, emptyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
      
      notificationBuilder.setContentTitle(title)
        .setContentText(text)
        .setContentIntent(contentIntent);
    }
    
    // Reusing notifyId makes each update replace the earlier progress notification.
    notificationManager.notify(notifyId, notificationBuilder.getNotification());  
  }

  final void notifyDownload(cn.jpush.android.data.d message, boolean isSilent) {
    // Taken from c() before any branch; that value is also passed to the notification builder
    // below.
    boolean startActivity = message.c();
    Intent contentIntent;
    boolean installIntent = false;

    // The PushReceiver intent carrying the message is used only for a() messages when not silent;
    // all other cases get their intent from cn.jpush.android.util.a.a.
    if (message.a() && !isSilent) {
      installIntent = true;
      contentIntent = new Intent();
      contentIntent.putExtra(strings[2], message);
      contentIntent.setClass(getApplicationContext(), PushReceiver.class);
      contentIntent.setAction(strings[4]);
      
      if (message.c()) {
        message.B = strings[5];
      } else {
        message.B = strings[6];
      }

    } else  {
      contentIntent = cn.jpush.android.util.a.a(getApplicationContext(), message, false);
    }
    
    // Second argument 0 here, whereas onHandleIntent derives the progress notification id with 1.
    int messageId = cn.jpush.android.api.m_2.a(message, 0);
    
    Notification n = cn.jpush.android.api.m_2.a(getApplicationContext(), messageId, contentIntent, message, startActivity, installIntent);
    // When no notification is built, nothing is posted.
    if (n != null) {
      notificationManager.notify(messageId, n);
    } else {
      aa.e();
    }
    
  }

  // Shows the final notification for a download result; a retryable result restarts this service on tap
  static void showResultNotification(DownloadService service, int notifyId, cn.jpush.android.data.d message, int result) {
    // Nothing happens for result 0 or when e() is true. Result 2 uses strings[20], 3 uses
    // strings[19], 1 uses strings[21] with flags 2, and any other value returns without a
    // notification.
    if (result != 0 && !message.e()) {
      int flags = 4;
      String text;
      if (2 == result) {
        text = strings[20];
      } else if (3 == result) {
        text = strings[19];
      } else {
        if (1 != result) {
          return;
        }
        text = strings[21];
        flags = 2;
      }
      String title = message.A;
      Intent retryIntent = new Intent();
      // The intent names this service, and carries the message with P set to -1, only when b.a
      // accepts the result; otherwise it has no component.
      if (b.a(result)) {
        retryIntent.setClass(service.getApplicationContext(), DownloadService.class);
        message.P = -1;
        retryIntent.putExtra(strings[2], message);
      }
      // Reusing notifyId with FLAG_UPDATE_CURRENT replaces the extras of any pending intent
      // already made for that id.
      PendingIntent contentIntent = PendingIntent.getService(service, notifyId, retryIntent, PendingIntent.FLAG_UPDATE_CURRENT);
      Notification notification = new Notification.Builder(service.getApplicationContext())
        .setContentTitle(title)
        .setContentText(text)
        .setContentIntent(contentIntent)
        .setWhen(System.currentTimeMillis())
        .setSmallIcon(android.R.drawable.stat_sys_download_done)
        .getNotification();
      // Assigning rather than OR-ing discards every flag the builder set.
      notification.flags = flags;
      service.notificationManager.notify(notifyId, notification);
    }
  }

  // Handles a finished download: reports the package and notifies or installs as the message asks
  static void onDownloadComplete(DownloadService service, cn.jpush.android.data.d message) {
    if (message.e()) {
      cn.jpush.android.util.a.a(service.getApplicationContext(), message);
    } else {
      String filePath;
      if (message.a()) {
        // These casts rely on a() being true only for j messages and b() only for t messages.
        filePath = ((cn.jpush.android.data.j) message).ah;
      } else if (message.b()) {
        filePath = ((cn.jpush.android.data.t) message).aa_2;
      } else {
        filePath = "";
      }
      if (message.a() && !TextUtils.isEmpty(filePath)) {
        cn.jpush.android.data.j appMessage = (cn.jpush.android.data.j) message;
        String tag = appMessage.aa_2 ? appMessage.W : strings[8];
        PackageInfo info = null;
        try {
          // Any exception leaves info null, so the package name falls back below.
          info = service.getPackageManager().getPackageArchiveInfo(filePath, 16384);
        } catch (Exception e) {
          aa.h();
        }
        String packageName;
        if (info != null) {
          packageName = info.packageName;
        } else {
          packageName = "";
        }
        // Uses the archive's package name; only when that is empty and a_5 is not does a_5 take
        // its place.
        cn.jpush.android.data.c.a(service, message,
            TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(appMessage.a_5) ? appMessage.a_5 : packageName, tag);
        // This is the same check onHandleIntent uses to skip the first progress notification; when
        // it passes, the notification is posted as silent.
        if (cn.jpush.android.helpers.b.a(appMessage.Y, appMessage.Z, service.getApplicationContext())) {
          service.notifyDownload(message, true);
        } else {
          // af and ag are independent, so a message may both notify and run
          // cn.jpush.android.util.a.e on the file.
          if (appMessage.af) {
            service.notifyDownload(message, false);
          }
          if (appMessage.ag) {
            cn.jpush.android.util.a.e(service.getApplicationContext(), filePath);
          }
          if (!appMessage.af && !appMessage.ag) {
            aa.b();
          }
        }
      } else if (message.b() && !TextUtils.isEmpty(filePath)) {
        service.notifyDownload(message, false);
      } else {
        new StringBuilder(strings[7]).append(filePath);
        aa.b();
      }
    }
  }

  public static boolean hasPendingDownloads() {
    return downloadQueue.size() > 0;
  }

  @Override
  public void onCreate() {
	  
    aa.b();

    super.onCreate();

    errorHandler = new g(this, getApplicationContext());
    // The lookup runs once per instance, because these fields are instance state.
    notificationManager = (NotificationManager) getSystemService(strings[16]);

    if (bundle == null) {
      bundle = new Bundle();
    }

    try {
      // Any failure in the lookups, including unboxing a null map entry, is caught and leaves the
      // defaults, so updateProgress uses the standard layout.
      if (layoutId == 0) {
        HashMap<String, Integer> layoutIds = cn.jpush.android.api.m_2.a(strings[12], new String[] { strings[10] });

        if (layoutIds.size() > 0) {
          layoutId = layoutIds.get(strings[10]);
        }

        HashMap<String, Integer> viewIds = cn.jpush.android.api.m_2.a(strings[15], new String[] { strings[14], strings[11], strings[13], strings[9] });

        if (viewIds.size() > 0) {
          titleViewId = viewIds.get(strings[14]);
          progressBarId = viewIds.get(strings[11]);
          iconViewId = viewIds.get(strings[13]);
          progressTextId = viewIds.get(strings[9]);
        }
      }
    } catch (Exception e) {
      aa.h();
    }
  }
  
  @Override
  public void onDestroy() {
	  
    aa.b();
    super.onDestroy();
  }

  @Override
  protected void onHandleIntent(Intent intent) {
	  
    aa.b();
    // The extra key strings[2] is the same one notifyDownload and showResultNotification write, so
    // a retry intent comes back through here.
    currentMessage = (cn.jpush.android.data.d) intent.getSerializableExtra(strings[2]);

    if (currentMessage == null) {
      aa.d();
      return;
    }
    
    // When the storage state differs, the error handler gets message 0 and nothing is queued.
    if (!Environment.getExternalStorageState().equals(strings[3])) {
      aa.d();
      errorHandler.sendEmptyMessage(0);
      return;
    }
    // A message with N set returns before it is queued or notified.
    if (currentMessage.N) {
      aa.b();
      return;
    }

    if (currentMessage.L) {
      cn.jpush.android.helpers.f.a(currentMessage.c, 1012, null, this);
    }

    // contains() compares with equals, so a message that is already queued is not added twice.
    if (!downloadQueue.contains(currentMessage)) {
      downloadQueue.offer(currentMessage);
    }
    
    int id = cn.jpush.android.api.m_2.a(currentMessage, 1);
    cn.jpush.android.data.d message = currentMessage;
    boolean silent;
    // e() messages are always silent; otherwise silence follows the helper check for a() messages
    // or b(). The first progress notification is posted only for a() messages that fail that
    // check.
    if (message.e()) {
      silent = true;
    } else {
      boolean appInstalled = false;
      if (message.a()) {
        cn.jpush.android.data.j appMessage = (cn.jpush.android.data.j) message;
        if (!cn.jpush.android.helpers.b.a(appMessage.Y, appMessage.Z, this)) {
          updateProgress(message, id, 0, 0);
        } else {
          appInstalled = true;
        }
      }
      silent = appInstalled || message.b();
    }
    
    // IntentService reuses its worker thread, so the lowered priority also applies to later
    // intents.
    Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
    
    // The helper gets the message, the shared bundle, a callback holding silent and id, and 3000;
    // no reference to it is kept, and onHandleIntent returns right after constructing it.
    new b(this, currentMessage, bundle, new e(this, silent, id), 3000);
    
  }
  
  /**
   * The Handler binds to the looper of the thread that constructs the service.
   */
  Handler messageHandler = new f(this);
  
  static final String[] strings;
  
  static {
    // Builds a 22-entry table. Each entry's characters are XORed one per pass with a key chosen by
    // position modulo 5, and the switch on i stores finished entries in order 0 to 21. strings is
    // published only after the last entry.
    String[] strs = new String[22];
    int index = 0;
    String str = "";
    int i = -1;
    decode:
    while (true) {
      char[] chars = str.toCharArray();
      int length = chars.length;
      int pos = 0;
      int decoded;
      if (length <= 1) {
        decoded = 0;
      } else {
        decoded = 1;
      }
      while (true) {
        if (decoded == 0) {
          int keyIndex = pos;
          char[] target = chars;
          while (true) {
            char c = target[pos];
            int key;
            switch (keyIndex % 5) {
              case 0:
                key = 25;
                break;
              case 1:
                key = 69;
                break;
              case 2:
                key = 120;
                break;
              case 3:
                key = 111;
                break;
              default:
                key = 74;
                break;
            }
            target[pos] = (char) (key ^ c);
            pos = keyIndex + 1;
            if (length != 0) {
              break;
            }
            target = chars;
            keyIndex = pos;
            pos = length;
          }
          decoded = 1;
          continue;
        }
        if (length <= pos) {
          String plain = new String(chars).intern();
          // The default case runs first, with i equal to -1, and stores index 0; each case k then
          // stores index k + 1.
          switch (i) {
            case 0: strs[index] = plain; index = 2; str = ""; i = 1; continue decode;
            case 1: strs[index] = plain; index = 3; str = ""; i = 2; continue decode;
            case 2: strs[index] = plain; index = 4; str = ""; i = 3; continue decode;
            case 3: strs[index] = plain; index = 5; str = ""; i = 4; continue decode;
            case 4: strs[index] = plain; index = 6; str = ""; i = 5; continue decode;
            case 5: strs[index] = plain; index = 7; str = ""; i = 6; continue decode;
            case 6: strs[index] = plain; index = 8; str = ""; i = 7; continue decode;
            case 7: strs[index] = plain; index = 9; str = ""; i = 8; continue decode;
            case 8: strs[index] = plain; index = 10; str = ""; i = 9; continue decode;
            case 9: strs[index] = plain; index = 11; str = ""; i = 10; continue decode;
            case 10: strs[index] = plain; index = 12; str = ""; i = 11; continue decode;
            case 11: strs[index] = plain; index = 13; str = ""; i = 12; continue decode;
            case 12: strs[index] = plain; index = 14; str = ""; i = 13; continue decode;
            case 13: strs[index] = plain; index = 15; str = ""; i = 14; continue decode;
            case 14: strs[index] = plain; index = 16; str = ""; i = 15; continue decode;
            case 15: strs[index] = plain; index = 17; str = ""; i = 16; continue decode;
            case 16: strs[index] = plain; index = 18; str = ""; i = 17; continue decode;
            case 17: strs[index] = plain; index = 19; str = ""; i = 18; continue decode;
            case 18: strs[index] = plain; index = 20; str = ""; i = 19; continue decode;
            case 19: strs[index] = plain; index = 21; str = ""; i = 20; continue decode;
            case 20: strs[index] = plain; strings = strs; break decode;
            default: strs[index] = plain; index = 1; str = ""; i = 0; continue decode;
          }
        }
        decoded = 0;
      }
    }
  }
  
  static {
    // Static initializers run in textual order, so both strings and the queue exist before any
    // constructor or static method runs.
    downloadQueue = new ConcurrentLinkedQueue<cn.jpush.android.data.d>();
  }
}
