package com.ixtabex.xuelema.androidapp;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

import modle.user_ziliao.User_id;

/**
 * Robolectric creates this instead of the app's Application (robolectric.properties). It only adapts the host:
 * under Robolectric SoLoader finds no native library folder, so it runs in test mode; User_id.onCreate still runs.
 * Fresco's default native memory can't load on a desktop JVM, so Fresco is set up again with Java-heap memory.
 */
public class TestApp extends User_id {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
        Fresco.shutDown();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .build());
    }
}
