/*
 * Decodes one frame's spectral data from a bit stream in three stages. readScaleFactors reads a
 * 4-bit value per subband and channel into scaleFactors, then a 6-bit code for each nonzero value
 * into codes. dequantizeSpectrum reads samples whose widths come from those 4-bit values and
 * scales them through reader.scaleTable. decodeSpectrum runs the first stage once and the second
 * twelve times, passing each 32-value block to HuffmanTables for synthesis. Every read goes
 * through the shared BitReader, so the order of calls fixes the bit positions.
 */
package com.umeng.app.pro;

public class SpectrumDecoder
{
	private BitReader reader;
	private HuffmanTables table;
  
  public SpectrumDecoder(BitReader reader, HuffmanTables table)
  {
    this.reader = reader;
    this.table = table;
  }
  
  private void readScaleFactors(Codec.Frame frame, int[] scaleFactors, int[] codes, FrameInfo frameInfo)
  {
    // Exactly two channels take the joint path; any other count is read as a single channel.
    int miniframes = frameInfo.channelCount;
    
    if (miniframes == 2)
    {
      // below the joint bound each channel has its own allocation, above it one is shared
      int band = frameInfo.jointBound;
      int o = 0;
      int i1 = 0;
      int i2 = 0;
      // Below band the two channels' 4-bit values interleave, channel 0 then channel 1 for each
      // subband. Above it one value per subband is shared, so band 8 fills 16 + 24 = 40 entries.
      for (int b = 0; b < band; b++)
      {
        scaleFactors[i1] = this.reader.readBits(frame, 4);
        i1++;
        scaleFactors[i1] = this.reader.readBits(frame, 4);
        i1++;
      }
      for (int b = band; b < 32; b++)
      {
        scaleFactors[i1] = this.reader.readBits(frame, 4);
        i1++;
      }
      for (int b = 0; b < band; b++)
      {
        if (scaleFactors[o] != 0)
        {
          codes[i2] = this.reader.readBits(frame, 6);
          i2++;
        }
        o++;
        if (scaleFactors[o] != 0)
        {
          codes[i2] = this.reader.readBits(frame, 6);
          i2++;
        }
        o++;
      }
      // A shared subband with a nonzero value still gets two 6-bit codes, one for each channel.
      for (int b = band; b < 32; b++)
      {
        if (scaleFactors[o] != 0)
        {
          codes[i2] = this.reader.readBits(frame, 6);
          i2++;
          codes[i2] = this.reader.readBits(frame, 6);
          i2++;
        }
        o++;
      }
    }
    else
    {
      int i2 = 0;
      for (int b = 0; b < 32; b++)
      {
        scaleFactors[b] = this.reader.readBits(frame, 4);
      }
      // One code per nonzero value, stored in subband order with zeros skipped.
      for (int i = 0; i < 32; i++)
      {
        if (scaleFactors[i] == 0) {
          continue;
        }
        codes[i2] = this.reader.readBits(frame, 6);
        i2++;
      }
    }
  }
  
  private void dequantizeSpectrum(Codec.Frame frame, float[][] dequantized_spectrum, int[] scaleFactors, int[] codes, FrameInfo frameInfo)
  {
    int miniframes = frameInfo.channelCount;
    int bits = 0;
    
    // 64 slots cover the largest case, two samples for each of 32 subbands.
    int[] quantized = new int[64];
    if (miniframes == 2)
    {
      int band = frameInfo.jointBound;
      
      int o = 0;
      int i1 = 0;
      // All samples are read first, in the same interleaved order as the 4-bit values, before any
      // is scaled.
      for (int b = 0; b < band; b++)
      {
        bits = scaleFactors[o];
        o++;
        if (bits != 0) {
          // A value v means a sample v + 1 bits wide; 0 means no sample.
          quantized[i1] = this.reader.readBits(frame, bits + 1);
          i1++;
        }
        bits = scaleFactors[o];
        o++;
        if (bits == 0) {
          continue;
        }
        quantized[i1] = this.reader.readBits(frame, bits + 1);
        i1++;
      }
      for (int b = band; b < 32; b++)
      {
        bits = scaleFactors[o];
        o++;
        if (bits != 0) {
          quantized[i1] = this.reader.readBits(frame, bits + 1);
          i1++;
        }
      }
      o = 0;
      int c0 = 0;
      int i2 = 0;
      int c1 = 0;
      int k = 0;
      for (int b = 0; b < band; b++)
      {
        bits = scaleFactors[o];
        o++;
        if (bits != 0)
        {
          // Adding 1 and subtracting 2^bits centres the unsigned sample around zero: with bits 2,
          // the 3-bit sample 5 gives 5 + 1 - 4 = 2, which scaleTable[bits + 1][code] then scales.
          dequantized_spectrum[0][c0] = ((quantized[i2] + 1 + (-1 << bits)) * this.reader.scaleTable[(bits + 1)][codes[k]]);
          k++;
          c0++;
          i2++;
        }
        else
        {
          dequantized_spectrum[0][c0] = 0.0F;
          c0++;
        }
        bits = scaleFactors[o];
        o++;
        if (bits != 0)
        {
          dequantized_spectrum[1][c1] = ((quantized[i2] + 1 + (-1 << bits)) * this.reader.scaleTable[(bits + 1)][codes[k]]);
          k++;
          c1++;
          
          i2++;
        }
        else
        {
          dequantized_spectrum[1][c1] = 0.0F;
          c1++;
        }
      }
      // A shared subband has one sample, scaled separately by each channel's own code, and it
      // feeds both channels.
      for (int b = band; b < 32; b++)
      {
        bits = scaleFactors[o];
        o++;
        if (bits != 0)
        {
          int quantized_value = quantized[i2] + 1 + (-1 << bits);
          
          dequantized_spectrum[0][c0] = (quantized_value * this.reader.scaleTable[(bits + 1)][codes[k]]);
          k++;
          
          dequantized_spectrum[1][c1] = (quantized_value * this.reader.scaleTable[(bits + 1)][codes[k]]);
          
          k++;
          
          c0++;
          
          c1++;
          
          i2++;
        }
        else
        {
          dequantized_spectrum[0][c0] = 0.0F;
          dequantized_spectrum[1][c1] = 0.0F;
          c0++;
          c1++;
        }
      }
      // Subbands from subbandLimit upward are forced to zero, overwriting what the loops above
      // wrote.
      for (int i = frameInfo.subbandLimit; i < 32; i++)
      {
        dequantized_spectrum[0][i] = 0.0F;
        dequantized_spectrum[1][i] = 0.0F;
      }
    }
    else
    {
      int i = 0;
      int i2 = 0;
      for (int b = 0; b < 32; b++)
      {
        bits = scaleFactors[i];
        i++;
        if (bits != 0) {
          quantized[i2] = this.reader.readBits(frame, bits + 1);
          i2++;
        }
      }
      i = 0;
      int c = 0;
      i2 = 0;
      for (int b = 0; b < 32; b++)
      {
        bits = scaleFactors[i];
        i++;
        if (bits != 0) {
					// There is one code per nonzero value here, so codes uses the same index as
					// the samples.
					dequantized_spectrum[0][c] = ((quantized[i2] + 1 + (-1 << bits)) * this.reader.scaleTable[(bits + 1)][codes[i2]]);

          c++;
          i2++;
        }
        else
        {
          dequantized_spectrum[0][c] = 0.0F;
          c++;
        }
      }
      for (int t = frameInfo.subbandLimit; t < 32; t++) {
        dequantized_spectrum[0][t] = 0.0F;
      }
    }
  }
  
  public int decodeSpectrum(Codec.Frame frame, float[] frame_spectrum, Codec.DecodeState state)
  {
    int frameSpectrum = 0;
    
    // Both index arrays are sized 64 for the two-channel case.
    int[] scale_factors = new int[64];
    
    int[] shared_prec = new int[64];
    
    float[][] dequantized_spectrum = new float[2][32];
    

    FrameInfo frameInfo = frame.info;
    
    int miniframes = frameInfo.channelCount;
    int channels = frameInfo.outputChannel;
    // Mode 1 derives the joint bound from modeExtension, for example 2 gives (2 << 2) + 4 = 12
    // subbands; any other mode keeps all 32 subbands separate.
    frameInfo.jointBound = (frameInfo.mode == 1 ? (frameInfo.modeExtension << 2) + 4 : 32);
    // Single-channel data or outputChannel 3 selects row 0, so only that row is synthesized; a
    // negative outputChannel synthesizes both rows.
    if ((miniframes == 1) || (channels == 3)) {
      channels = 0;
    }
    readScaleFactors(frame, scale_factors, shared_prec, frameInfo);
    // Twelve blocks per frame, each reading its own samples from the stream; the 4-bit values and
    // codes read once above apply to all of them.
    for (int i = 0; i < 12; i++)
    {
      dequantizeSpectrum(frame, dequantized_spectrum, scale_factors, shared_prec, frameInfo);
      if (channels >= 0)
      {
        frameSpectrum += this.table.synthesize(frame, dequantized_spectrum[channels], 0, frame_spectrum, state);

      }
      else
      {
        // The first channel is synthesized with a copy of state that holds only its position, so
        // both channels start from the same position and only the second call receives state
        // itself.
        Codec.DecodeState t = new Codec.DecodeState();
        t.position = state.position;
				frameSpectrum += this.table.synthesizeChannel(frame, dequantized_spectrum[0], 0, 0, frame_spectrum, t);

				frameSpectrum += this.table.synthesizeChannel(frame, dequantized_spectrum[1], 0, 1, frame_spectrum, state);

      }
    }
    // The sum of the values returned by every synthesis call.
    return frameSpectrum;
  }
}
