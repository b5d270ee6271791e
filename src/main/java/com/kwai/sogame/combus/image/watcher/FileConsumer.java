/*
 * Success callback of the local-file lookup: stores the file's Uri on the owner before calling
 * showLargeImage, which would otherwise find it null and hide the large view.
 */
package com.kwai.sogame.combus.image.watcher;

import android.net.Uri;

import java.io.File;

import io.reactivex.functions.Consumer;

class FileConsumer implements Consumer<File> {

    final LargeImageItemView owner;

    FileConsumer(LargeImageItemView owner) {
        this.owner = owner;
    }

    @Override
    public void accept(File file) throws Exception {
        handleFile(file);
    }

    public void handleFile(File file) throws Exception {
        owner.localImageUri = Uri.fromFile(file);
        owner.showLargeImage();
    }
}
