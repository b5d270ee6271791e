/*
 * Supplies an Observable that prepares an attachment image and uploads its file. It then blocks
 * the subscribing thread until the upload callback fires and emits the same Attachment object,
 * whose url has been set only if the upload succeeded.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.image.ImageUtils;
import com.kwai.sogame.combus.net.upload.FileUploadService;

import java.util.concurrent.Semaphore;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ImageUploadSubscriber implements ObservableOnSubscribe<Attachment> {

    final ChatRoomPresenter presenter;
    final Attachment attachment;

    ImageUploadSubscriber(ChatRoomPresenter presenter, Attachment attachment) {
        this.presenter = presenter;
        this.attachment = attachment;
    }

    @Override
    public void subscribe(ObservableEmitter<Attachment> emitter) throws Exception {
        ImageUtils.prepareAttachmentImage(attachment);
        // The semaphore starts with zero permits, so the acquire below waits for
        // ImageUploadCallback's release.
        Semaphore semaphore = new Semaphore(0);
        String filePath = attachment.filePath;
        int index = filePath.lastIndexOf(".");
        String suffix = "";
        // A suffix is taken only when the last dot falls within the final five characters, which
        // means at most four characters follow it. For example, "/x/photo.png" has length 12 and
        // its dot at 8, and 8 >= 7, so the suffix is "png". A path with no dot (index -1), or with
        // its last dot further back, gets an empty suffix.
        if ((index >= 0) && (index >= (filePath.length() - 5))) {
            suffix = filePath.substring(index + 1);
        }
        FileUploadService.uploadFile(attachment.filePath, suffix, attachment.mimeType, "0",
                new ImageUploadCallback(this, semaphore));
        // wait until the upload callback reports success or failure
        semaphore.acquire();
        // A failed upload is not signalled as an error. The attachment is emitted just as on
        // success, with its url unchanged.
        if (!emitter.isDisposed()) {
            emitter.onNext(attachment);
            emitter.onComplete();
        }
    }
}
