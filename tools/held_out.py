#!/usr/bin/env python3
"""Recomputes held-out.txt: the first-commit files that don't compile yet.

Starts from an empty list (or the current one with --keep), compiles, adds every file that the
compilers name in an error, and repeats until the build compiles. Run from the project root:
    python3 tools/held_out.py [--keep] [-o]      (-o: Maven offline)
"""
import os, re, subprocess, sys

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), ".."))
held = set(l.strip() for l in open("held-out.txt") if l.strip()) if "--keep" in sys.argv else set()
# Only the first commit's files may be held out; an error in any other file must be mended.
first = set(subprocess.run(["git", "ls-tree", "-r", "--name-only", "2f093e73fbb0f7cec0430184a308efef28e538f1", "src/main/java"],
                           capture_output=True, text=True).stdout.replace("src/main/java/", "").split())
mvn = ["mvn", "-B", "-q", "compile", "-pl", "app", "-am"] + (["-o"] if "-o" in sys.argv else [])
while True:
    open("held-out.txt", "w").write("".join(f + "\n" for f in sorted(held)))
    r = subprocess.run(mvn, capture_output=True, text=True)
    out = r.stdout + r.stderr
    if r.returncode == 0:
        break
    bad = {f for f in re.findall(r"kept-src/([^:\s\]]+\.(?:kt|java))", out) if f in first}
    if not bad - held:
        sys.exit(out[-4000:] + "\nfailed outside the first commit's files (above)")
    held |= bad
    print(len(held), "held out", flush=True)
print(len(held), "held out; build compiles")
