package app.ui;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.webvtt.WebvttCue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Mp4WebvttDecoder extends BaseSubtitleDecoder {

  private static final int TYPE_vttc = 0x76747463;
  private static final int TYPE_sttg = 0x73747467;
  private static final int TYPE_PAYL = 0x7061796C;

  private static final int HEADER_SIZE = 8;

  private final ByteReader buffer;
  private final WebvttCue.Builder cueBuilder;

  public Mp4WebvttDecoder() {
    super("");
    buffer = new ByteReader();
    cueBuilder = new WebvttCue.Builder();
  }

  @Override
  public DecodedSubtitle decode(byte[] data, int length, boolean reset)
      throws SubtitleParseException {
    buffer.reset(data, length);
    List<Cue> resultingCueList = new ArrayList<>();

    while (buffer.bytesLeft() > 0) {
      if (buffer.bytesLeft() < HEADER_SIZE) {
        throw new SubtitleParseException("Incomplete Mp4Webvtt Top Level box header found.");
      }
      int atomSize = buffer.readInt();
      int atomType = buffer.readInt();
      if (atomSize < HEADER_SIZE || atomSize - HEADER_SIZE > buffer.bytesLeft()) {
        throw new SubtitleParseException("Invalid Mp4Webvtt Top Level box size found.");
      }
      if (atomType == TYPE_vttc) {
        resultingCueList.add(parseCueBox(buffer, cueBuilder, atomSize - HEADER_SIZE));
      } else {
        buffer.skipBytes(atomSize - HEADER_SIZE);
      }
    }

    return new CueListSubtitle(resultingCueList);
  }

  private static Cue parseCueBox(
      ByteReader buffer, WebvttCue.Builder cueBuilder, int size)
      throws SubtitleParseException {
    cueBuilder.reset();
    while (size > 0) {
      if (size < HEADER_SIZE) {
        throw new SubtitleParseException("Incomplete vtt cue box header found.");
      }
      // Each child box starts with its size and its type.
      int boxSize = buffer.readInt();
      int boxType = buffer.readInt();
      size -= HEADER_SIZE;
      int payloadLength = boxSize - 8;
      if (payloadLength < 0 || payloadLength > size || payloadLength > buffer.bytesLeft()) {
        throw new SubtitleParseException("Invalid vtt cue box size found.");
      }
      String boxPayload = Util.bytesToString(buffer.data, buffer.getPosition(), payloadLength);
      buffer.skipBytes(payloadLength);
      size -= payloadLength;

      if (boxType == TYPE_sttg) {
        CueParser.parseSettings(boxPayload, cueBuilder);
      } else if (boxType == TYPE_PAYL) {
        CueParser.parseCueText(/* id= */ null, boxPayload.trim(), cueBuilder, Collections.emptyList());
      }
    }
    return cueBuilder.build();
  }
}
