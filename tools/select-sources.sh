#!/usr/bin/env bash
# Copies src/main/java to <dest>, less the paths listed in build-excludes.txt (one path under
# src/main/java a line, then its reason after '#'; blank lines and lines starting with '#'
# are skipped). kotlinc and javac compile <dest>.
# Usage: select-sources.sh <basedir> <dest>
set -euo pipefail
base=$1 dest=$2
rm -rf "$dest"; mkdir -p "$dest"
cp -r "$base/src/main/java/." "$dest/"
n=0
while IFS= read -r line; do
  path=${line%%#*}; path=${path%"${path##*[![:space:]]}"}
  [ -n "$path" ] || continue
  [ -e "$dest/$path" ] || { echo "select-sources.sh: $path (build-excludes.txt) not found" >&2; exit 1; }
  rm -rf "${dest:?}/$path"; n=$((n + 1))
done < "$base/build-excludes.txt"
echo "select-sources.sh: $(find "$dest" -name '*.kt' -o -name '*.java' | wc -l) source files, $n excluded"
