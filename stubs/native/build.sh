#!/bin/bash
# Stand-in build: compiles the plain C stand-in of the streaming engine (JNI) for this machine,
# one shared library per name the Java code loads. Usage: build.sh <outdir> <java.home>
set -e
out=$1
jhome=$2
if [ -z "$out" ] || [ -z "$jhome" ]; then
	echo "usage: $0 <outdir> <java.home>" >&2
	exit 2
fi
# a java.home that is the jre/ of an older JDK keeps the headers one level up
[ -f "$jhome/include/jni.h" ] || jhome=$(dirname "$jhome")
here=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$out"
cc=${CC:-gcc}
flags=(-shared -fPIC -O2 -Wall "-I$jhome/include" "-I$jhome/include/linux")

# the engine (PPCore) with the natives of Apple, AppleX, Rfp, PPCore
$cc "${flags[@]}" -Wl,-soname,libppcore.so -o "$out/libppcore.so" "$here/ppcore.c"
# ffmpeg, rtmp and ts_encoder: only loaded, so empty
for name in rtmp-1 avutil-52 avcodec-54 avformat-54 ts_encoder; do
	$cc "${flags[@]}" -o "$out/lib$name.so" "$here/empty.c"
done
# AvApple keeps its streams in the engine's table
$cc "${flags[@]}" -o "$out/libAvAppleJni.so" "$here/avapple.c" -L"$out" -lppcore -Wl,-rpath,'$ORIGIN'
$cc "${flags[@]}" -o "$out/libUrlTest.so" "$here/urltest.c"
$cc "${flags[@]}" -o "$out/libmulti_play.so" "$here/multiplay.c" -lpthread
