/*
 * Stand-in for the engine's ffmpeg, rtmp and ts_encoder libraries (rtmp-1, avutil-52,
 * avcodec-54, avformat-54, ts_encoder): the Java code only loads them, so each is empty.
 */
typedef int stand_in_empty_library;
