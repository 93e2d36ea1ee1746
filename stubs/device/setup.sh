#!/usr/bin/env bash
# Stand-in for the phone's files that the capture reads (not a device): run as root once per
# machine. Makes the app's data directory and writes /dev/graphics/fb0, a raw 32-bit RGBA
# framebuffer at the display size that Robolectric reports (320x470), made from a test image of
# four coloured quarters: red top left, green top right, blue bottom left, white bottom right.
# /dev/graphics/fb0.size holds "width height bpp" for the adbd and agent stand-ins.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
data=/data/data/com.example.android.screenshotitfull
mkdir -p "$data" /dev/graphics
# no adbd or agent runs until a test starts DeviceStandIn
rm -rf "${DEVICE_STANDIN_DIR:-/tmp/device-standin}"
python3 - <<'PY'
w, h = 320, 470
rows = []
for y in range(h):
    top = y < h // 2
    left = bytes((255, 0, 0, 255) if top else (0, 0, 255, 255))
    right = bytes((0, 255, 0, 255) if top else (255, 255, 255, 255))
    rows.append(left * (w // 2) + right * (w - w // 2))
open('/dev/graphics/fb0', 'wb').write(b''.join(rows))
open('/dev/graphics/fb0.size', 'w').write('%d %d 32\n' % (w, h))
PY
# The dumper that the app keeps in its data directory (method 11).
cp "$here/bin/screencap" "$data/screenshot2"
chmod +x "$data/screenshot2" "$here"/bin/*
