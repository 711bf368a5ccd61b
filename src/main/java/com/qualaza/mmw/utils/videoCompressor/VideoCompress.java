/*
 * compressVideoMedium starts a VideoCompressTask with the source and destination paths. Its
 * doInBackground runs transcode, which chains the extractor, the decoder, the encoder's input
 * surface, the encoder and the muxer in one polling loop, then copies the first audio track sample
 * by sample. Listener calls arrive through onPreExecute, onProgressUpdate and onPostExecute, so
 * they run on the main thread. An exception inside transcode deletes the partly written
 * destination file and reports failure.
 */
package com.qualaza.mmw.utils.videoCompressor;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Surface;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Compresses a video by encoding its picture again as H.264 at a lower bit rate, keeping its size,
 * rotation and sound. It runs in the background; the listener is called on the main thread.
 */
public class VideoCompress {
    private static final String TAG = "VideoCompress";

    private static final String OUTPUT_MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
    /**
     * Together these ask the encoder for 30 frames per second with a key frame about every second.
     */
    private static final int FRAME_RATE = 30;
    private static final int I_FRAME_INTERVAL = 1;
    /**
     * Each dequeue waits at most 10 ms, so the loop keeps cycling through its stages instead of
     * blocking on one.
     */
    private static final long TIMEOUT_US = 10000;

    /**
     * onStart comes before any work and onProgress carries 0 to 100. onSuccess or onFail follows
     * once the task finishes.
     */
    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    /**
     * Medium quality: about two bits per pixel per second, never more than the source's rate.
     */
    public static VideoCompressTask compressVideoMedium(String srcPath, String destPath, CompressListener listener) {
        // 2 is the bits-per-pixel factor; for example, 1280x720 gives 1280*720*2 = 1,843,200 bit/s
        // before the cap at the source's rate.
        VideoCompressTask task = new VideoCompressTask(listener, 2);
        // The thread pool executor lets several compressions run side by side instead of queuing
        // behind one another on AsyncTask's serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, srcPath, destPath);
        return task;
    }

    public static class VideoCompressTask extends AsyncTask<String, Float, Boolean> {
        private final CompressListener mListener;
        private final int mBitsPerPixel;

        public VideoCompressTask(CompressListener listener, int bitsPerPixel) {
            mListener = listener;
            mBitsPerPixel = bitsPerPixel;
        }

        @Override
        protected void onPreExecute() {
            // A null listener is allowed; every callback checks for it.
            if (mListener != null) {
                mListener.onStart();
            }
        }

        @Override
        protected Boolean doInBackground(String... paths) {
            try {
                // paths[0] is the source and paths[1] the destination, in the order execute was
                // given them.
                return transcode(paths[0], paths[1]);
            } catch (Exception e) {
                Log.e(TAG, "compression failed - " + e.getMessage());
                new File(paths[1]).delete();
                return false;
            }
        }

        @Override
        protected void onProgressUpdate(Float... percent) {
            if (mListener != null) {
                mListener.onProgress(percent[0]);
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (mListener != null) {
                // False comes from a source with no video track, from an encoder that never
                // reported its output format, or from an exception.
                if (result) {
                    mListener.onSuccess();
                } else {
                    mListener.onFail();
                }
            }
        }

        private boolean transcode(String srcPath, String destPath) throws Exception {
            MediaExtractor extractor = new MediaExtractor();
            extractor.setDataSource(srcPath);
            int videoTrack = -1;
            int audioTrack = -1;
            // Only the first video track and the first audio track are used; any further tracks
            // are dropped.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/") && videoTrack < 0) {
                    videoTrack = i;
                } else if (mime != null && mime.startsWith("audio/") && audioTrack < 0) {
                    audioTrack = i;
                }
            }
            if (videoTrack < 0) {
                extractor.release();
                return false;
            }

            MediaFormat inputFormat = extractor.getTrackFormat(videoTrack);
            int width = inputFormat.getInteger(MediaFormat.KEY_WIDTH);
            int height = inputFormat.getInteger(MediaFormat.KEY_HEIGHT);
            // A duration of 0 means unknown, and it turns progress reporting off.
            long durationUs = inputFormat.containsKey(MediaFormat.KEY_DURATION) ? inputFormat.getLong(MediaFormat.KEY_DURATION) : 0;
            int bitRate = width * height * mBitsPerPixel;
            if (inputFormat.containsKey(MediaFormat.KEY_BIT_RATE)) {
                // The cap keeps a low-rate source from being re-encoded at a higher rate than it
                // had.
                bitRate = Math.min(bitRate, inputFormat.getInteger(MediaFormat.KEY_BIT_RATE));
            }

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(srcPath);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            retriever.release();

            MediaFormat outputFormat = MediaFormat.createVideoFormat(OUTPUT_MIME, width, height);
            // The surface colour format is needed because frames reach the encoder through its
            // input surface, not through byte buffers.
            outputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
            outputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            outputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);

            MediaCodec encoder = MediaCodec.createEncoderByType(OUTPUT_MIME);
            encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // The input surface must be created after configure and before start, and it must
            // exist before the decoder is configured to render into it.
            Surface inputSurface = encoder.createInputSurface();
            encoder.start();

            MediaCodec decoder = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME));
            decoder.configure(inputFormat, inputSurface, null, 0);
            decoder.start();

            MediaMuxer muxer = new MediaMuxer(destPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            if (rotation != null) {
                // The rotation metadata is in degrees; it must be set before the muxer starts.
                muxer.setOrientationHint(Integer.parseInt(rotation));
            }

            int muxerVideoTrack = -1;
            int muxerAudioTrack = -1;
            boolean muxerStarted = false;
            boolean inputDone = false;
            boolean decoderDone = false;
            boolean encoderDone = false;
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Only the video track is read during the loop; the audio is read afterwards with the
            // same extractor.
            extractor.selectTrack(videoTrack);

            try {
                // Each pass does one step of each stage, feeding, decoding and encoding, so none
                // starves the others. The loop ends only when the encoder emits its end-of-stream
                // buffer.
                while (!encoderDone) {
                    // Feed the decoder with the compressed frames of the source.
                    if (!inputDone) {
                        int inIndex = decoder.dequeueInputBuffer(TIMEOUT_US);
                        if (inIndex >= 0) {
                            ByteBuffer inBuffer = decoder.getInputBuffer(inIndex);
                            int size = extractor.readSampleData(inBuffer, 0);
                            if (size < 0) {
                                // At the end of the source, an empty buffer flagged end-of-stream
                                // tells the decoder to flush.
                                decoder.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                inputDone = true;
                            } else {
                                decoder.queueInputBuffer(inIndex, 0, size, extractor.getSampleTime(), 0);
                                extractor.advance();
                            }
                        }
                    }

                    // Decoded frames go straight to the encoder's input surface.
                    if (!decoderDone) {
                        int outIndex = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                        if (outIndex >= 0) {
                            // Buffers of size 0 carry no frame; releasing with render true pushes
                            // the frame onto the encoder's surface.
                            boolean render = info.size != 0;
                            decoder.releaseOutputBuffer(outIndex, render);
                            if (render && durationUs > 0) {
                                // For example, a frame at 5 s of a 20 s video publishes 25; the
                                // min keeps timestamps past the stated duration at 100.
                                publishProgress(Math.min(100f, info.presentationTimeUs * 100f / durationUs));
                            }
                            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                // Surface input has no buffer to flag, so the end of stream is
                                // signalled on the encoder itself.
                                encoder.signalEndOfInputStream();
                                decoderDone = true;
                            }
                        }
                    }

                    // Write the encoded frames to the new file.
                    int encIndex = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
                    if (encIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        // The tracks are added only once the encoder reports its real format.
                        // Audio is added here too, because a muxer accepts no tracks after start.
                        muxerVideoTrack = muxer.addTrack(encoder.getOutputFormat());
                        if (audioTrack >= 0) {
                            muxerAudioTrack = muxer.addTrack(extractor.getTrackFormat(audioTrack));
                        }
                        muxer.start();
                        muxerStarted = true;
                    } else if (encIndex >= 0) {
                        ByteBuffer encoded = encoder.getOutputBuffer(encIndex);
                        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            // Codec config data already travels in the output format, so it is not
                            // written as a sample.
                            info.size = 0;
                        }
                        // Frames that arrive before the muxer has started are dropped.
                        if (info.size != 0 && muxerStarted) {
                            encoded.position(info.offset);
                            encoded.limit(info.offset + info.size);
                            muxer.writeSampleData(muxerVideoTrack, encoded, info);
                        }
                        encoder.releaseOutputBuffer(encIndex, false);
                        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            encoderDone = true;
                        }
                    }
                }

                // The sound is copied as it is.
                if (muxerAudioTrack >= 0) {
                    extractor.unselectTrack(videoTrack);
                    extractor.selectTrack(audioTrack);
                    // The extractor is rewound to the start so the whole audio track is copied
                    // after the video.
                    extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                    ByteBuffer buffer = ByteBuffer.allocate(256 * 1024);
                    MediaCodec.BufferInfo audioInfo = new MediaCodec.BufferInfo();
                    int size;
                    while ((size = extractor.readSampleData(buffer, 0)) >= 0) {
                        // Timestamps and flags pass through unchanged from the source, because the
                        // sound is not re-encoded.
                        audioInfo.set(0, size, extractor.getSampleTime(), extractor.getSampleFlags());
                        muxer.writeSampleData(muxerAudioTrack, buffer, audioInfo);
                        extractor.advance();
                    }
                }
            } finally {
                decoder.stop();
                decoder.release();
                encoder.stop();
                encoder.release();
                inputSurface.release();
                extractor.release();
                // The muxer is stopped only if it was started, since stopping an unstarted
                // MediaMuxer throws.
                if (muxerStarted) {
                    muxer.stop();
                }
                muxer.release();
            }
            // False here means the encoder never reported an output format, so no samples were
            // written.
            return muxerStarted;
        }
    }
}
