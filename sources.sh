#!/usr/bin/env bash
# Copies src/main/java and stubs/ (less stubs/backend, a test source root, and less every path in
# excluded-sources.txt) into target/main-sources, the one source root that kotlinc and javac compile.
set -euo pipefail
OUT=target/main-sources
rm -rf "$OUT"
mkdir -p "$OUT"
cp -r src/main/java/. "$OUT"/
for d in stubs/*/; do
  case "$d" in stubs/backend/) continue ;; esac
  if [ -d "$d/java" ]; then cp -r "$d/java/." "$OUT"/; fi
done
if [ -f excluded-sources.txt ]; then
  sed -e 's/#.*//' -e 's/[[:space:]]*$//' excluded-sources.txt | while read -r p; do
    if [ -n "$p" ]; then rm -rf "${OUT:?}/$p"; fi
  done
fi
