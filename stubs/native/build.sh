#!/bin/sh
# Builds the C stand-ins for the native libraries into OUTDIR (libdocjie.so, libdocjcinit.so,
# libdocutil.so, libdocjni.so); the programs find them through -Djava.library.path=OUTDIR.
# usage: sh stubs/native/build.sh OUTDIR      (JAVA_HOME: the JDK; found from javac if unset)
set -e
out=${1:?usage: build.sh OUTDIR}
src=$(cd "$(dirname "$0")" && pwd)
if [ -z "$JAVA_HOME" ] || [ ! -f "$JAVA_HOME/include/jni.h" ]; then
  JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
fi
mkdir -p "$out"
for lib in docjie docjcinit docutil docjni; do
  gcc -shared -fPIC -O2 -Wall -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
      -o "$out/lib$lib.so" "$src/$lib.c" -lpthread
done
