/*
 * Turns incoming push data messages into system notifications that open the welcome screen.
 * onMessageReceived downloads an optional big picture and large icon from URLs in the data
 * payload, then passes the bitmaps, payload and body to sendNotification; if a download throws, it
 * posts with no images instead. sendNotification picks a big-picture or big-text style, creates a
 * channel per title on Android O and later, and posts under an ID taken from the current time. The
 * NotificationManager is cached in a field after its first use.
 */
package com.fenvirel.customer.firebase;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fenvirel.customer.R;
import com.fenvirel.customer.WelcomeScreen;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Fetched on the first notification and reused for later ones by the same service instance.
     */
    private NotificationManager notifManager;

    private void sendNotification(Bitmap bitmapPicture, Bitmap largeIcon, Map<String, String> payload, String message)
    {
        NotificationCompat.BigPictureStyle bigPictureStyle = null;
        NotificationCompat.BigTextStyle bigTextStyle = null;
        String CHANNEL_ID;

        // Each distinct title gets its own channel; a missing title is concatenated as
        // "fenvirel_null".
        try { CHANNEL_ID = "fenvirel_"+payload.get("title"); }
        catch (Exception ignored) { CHANNEL_ID = "fenvirel_"; }


        // The big-picture style shows the message as its summary; without a picture the whole
        // message is shown expanded as big text. Exactly one of the two styles ends up non-null.
        if (bitmapPicture != null){
            bigPictureStyle = new NotificationCompat.BigPictureStyle()
                    .bigPicture(bitmapPicture);
            bigPictureStyle.setSummaryText(message);
        }
        else{
            bigTextStyle = new NotificationCompat.BigTextStyle()
                    .bigText(message);
        }

        if (notifManager == null) {
            notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        NotificationCompat.Builder builder;
        // Channels only exist from Android O onward; on older versions the builder ignores the
        // channel id, and priority is set on the builder instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // A channel is created only the first time its id is seen, so its importance and
            // vibration pattern stay fixed afterwards; changing them here does not affect channels
            // that already exist.
            if (notifManager.getNotificationChannel(CHANNEL_ID) == null)
            {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "simple channel",
                        NotificationManager.IMPORTANCE_HIGH);
                channel.enableVibration(true);
                long[] pattern = {100, 200, 300, 400, 500, 400, 300, 200, 400};
                channel.setVibrationPattern(pattern);

                notifManager.createNotificationChannel(channel);
            }
            builder = new NotificationCompat.Builder(this, CHANNEL_ID);

            Intent intent = new Intent(this, WelcomeScreen.class);
            // CLEAR_TOP together with SINGLE_TOP reuses a welcome screen that is already running
            // and clears any activities above it, instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // A click_action value is parsed as a URI and attached as the intent data; without
            // that key the intent carries no data.
            if (payload.containsKey("click_action"))
                intent.setData(Uri.parse(payload.get("click_action")));

            // Using createID as the request code makes pending intents created in different
            // seconds distinct, so a tap is not matched to an earlier notification's intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(this,
                    createID(), intent, PendingIntent.FLAG_IMMUTABLE);

            builder.setContentTitle(payload.get("title"))
                    .setSmallIcon(R.drawable.ic_stat_name)
                    .setLargeIcon(largeIcon)
                    .setColor(getBaseContext().getResources().getColor(R.color.themeColor))
                    .setContentText(payload.get("body"))
                    .setDefaults(Notification.DEFAULT_ALL).setAutoCancel(true)
                    .setStyle((bigPictureStyle!= null)?bigPictureStyle:bigTextStyle)
                    .setContentIntent(pendingIntent)
                    .setTicker(payload.get("title"))
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        }
        else
        {
            // Same setup as the O branch, except the pending intent is made with flags 0 and the
            // builder gets an explicit high priority.
            builder = new NotificationCompat.Builder(this, CHANNEL_ID);


            Intent intent = new Intent(this, WelcomeScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (payload.containsKey("click_action"))
                intent.setData(Uri.parse(payload.get("click_action")));

            PendingIntent pendingIntent = PendingIntent.getActivity(this,
                    createID(), intent, 0);

            builder.setContentTitle(payload.get("title"))
                    .setSmallIcon(R.drawable.ic_stat_name)
                    .setLargeIcon(largeIcon)
                    .setColor(getBaseContext().getResources().getColor(R.color.themeColor))
                    .setContentText(payload.get("body"))
                    .setDefaults(Notification.DEFAULT_ALL).setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setTicker(payload.get("title"))
                    .setStyle((bigPictureStyle!= null)?bigPictureStyle:bigTextStyle)
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                    .setPriority(Notification.PRIORITY_HIGH);
        }


        Notification notification = builder.build();

        // The ID is computed again here, so a second message in the same second gets the same ID
        // and replaces the earlier notification.
        notifManager.notify(createID(), notification);
    }

    /**
     * Packs day of month, hour, minute and second into one int. For example, the 5th at 08:03:07
     * formats as "05080307" and parses to 5080307. The largest value, 31235959, fits in an int,
     * and IDs repeat every month.
     */
    public int createID(){
        Date now = new Date();
        return Integer.parseInt(new SimpleDateFormat("ddHHmmss", Locale.US).format(now));
    }
    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @SuppressLint("WrongThread")
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A message with an empty data map posts nothing.
        if (remoteMessage.getData().size() > 0) {

            // The images are fetched before posting; on any exception the notification is posted
            // without them. If a stream is not an image, decodeStream returns null, and a null
            // picture falls back to the big text style.
            if (remoteMessage.getData().get("bigPicture") != null && remoteMessage.getData().get("largeIcon")!= null)
            {
                // Both streams are opened before either is decoded. If opening the icon fails
                // after the picture stream opened, try-with-resources still closes the picture
                // stream before the catch runs.
                try (InputStream picture = new java.net.URL(remoteMessage.getData().get("bigPicture")).openConnection().getInputStream();
                     InputStream icon = new java.net.URL(remoteMessage.getData().get("largeIcon")).openConnection().getInputStream()) {
                    sendNotification(
                            BitmapFactory.decodeStream(picture),
                            BitmapFactory.decodeStream(icon),
                            remoteMessage.getData(),
                            remoteMessage.getData().get("body"));
                }
                catch (Exception ignored)
                { /* without the images if one cannot be loaded */
                    sendNotification(null, null, remoteMessage.getData(), remoteMessage.getData().get("body")); }
            }
            else if (remoteMessage.getData().get("bigPicture") != null)
            {
                // Only the picture URL is present, so the notification gets the big-picture style
                // with no large icon.
                try (InputStream picture = new java.net.URL(remoteMessage.getData().get("bigPicture")).openConnection().getInputStream()) {
                    sendNotification(
                            BitmapFactory.decodeStream(picture),
                            null,
                            remoteMessage.getData(),
                            remoteMessage.getData().get("body"));
                }
                catch (Exception ignored)
                { /* without the picture if it cannot be loaded */
                    sendNotification(null, null, remoteMessage.getData(), remoteMessage.getData().get("body")); }

            }
            else if (remoteMessage.getData().get("largeIcon") != null)
            {
                // Only the icon URL is present, so the body is shown as big text next to the
                // downloaded icon.
                try (InputStream icon = new java.net.URL(remoteMessage.getData().get("largeIcon")).openConnection().getInputStream()) {
                    sendNotification(
                            null,
                            BitmapFactory.decodeStream(icon),
                            remoteMessage.getData(),
                            remoteMessage.getData().get("body"));
                }
                catch (Exception ignored)
                { /* without the icon if it cannot be loaded */
                    sendNotification(null, null, remoteMessage.getData(), remoteMessage.getData().get("body")); }
            }
            else
            {
                // With neither URL, the notification is posted at once as big text, with no
                // network access.
                sendNotification(
                        null,
                        null,
                        remoteMessage.getData(),
                        remoteMessage.getData().get("body"));

            }

        }
    }
}
