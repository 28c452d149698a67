#!/usr/bin/env python3
"""Links every file of src/main/java into the compiled source tree, except the first-commit files
still out of the build (build/out-of-build.txt, one path a line; the list only shrinks) and the new
files that wait on them (build/waiting.txt)."""
import os
import shutil
import sys

root, out = sys.argv[1], sys.argv[2]
left_out = set()
for listed in ('out-of-build.txt', 'waiting.txt'):
    path = os.path.join(root, 'build', listed)
    if os.path.exists(path):
        with open(path) as f:
            left_out |= {line.strip() for line in f if line.strip() and not line.startswith('#')}
src = os.path.join(root, 'src', 'main', 'java')
shutil.rmtree(out, ignore_errors=True)
linked = 0
for folder, _, files in os.walk(src):
    for name in files:
        path = os.path.join(folder, name)
        rel = os.path.relpath(path, root)
        if rel in left_out:
            continue
        dest = os.path.join(out, os.path.relpath(path, src))
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        os.symlink(os.path.abspath(path), dest)
        linked += 1
print(f'sources.py: {linked} files in the build, {len(left_out)} still out (build/out-of-build.txt, build/waiting.txt)')
