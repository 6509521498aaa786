/*
 * Defers a download until subscription. The constructor only stores the URL, context, destination
 * and downloader, and each subscription runs a separate Downloader.startDownload with those
 * values.
 */
package app.download;

import android.content.Context;
import android.net.Uri;

import com.calmeno.mj_fleet.utils.Downloader;

import rx.Observable;
import rx.Subscriber;

public final class DownloadOnSubscribe implements Observable.OnSubscribe {
 public final String url;
 public final Context context;
 public final Uri uri;
 public final Downloader downloader;

 public DownloadOnSubscribe(final String url, Context context, Uri destination, Downloader downloader) {
  this.url = url;
  this.context = context;
  this.uri = destination;
  this.downloader = downloader;
 }
 
 @Override
 public final void call(Object object) {
  Downloader downloader = this.downloader;
  // The raw argument is cast to the Subscriber that Downloader.startDownload reports to.
  Subscriber subscriber = (Subscriber)object;
  Downloader.startDownload(this.url, this.context, this.uri, downloader, subscriber);
 }
}
