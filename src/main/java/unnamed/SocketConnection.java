/*
 * Adapts a java.net.Socket to AbstractConnection. The constructor tunes the socket and wraps its
 * input and output streams in a StreamReader and a StreamWriter. Reads then delegate to the reader
 * and writes to the writer, with several overrides mapping onto the same underlying call. Every
 * close path shuts the writer, then the socket, then the reader, and finalize and the release
 * methods reach that sequence through closeConnection. getFileDescriptor exposes the underlying
 * descriptor, and two static helpers read a negated byte from a PacketBuffer and test a client
 * state bit.
 */
package unnamed;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InaccessibleObjectException;
import java.lang.reflect.Method;
import java.net.Socket;
import java.net.SocketImpl;

public class SocketConnection extends AbstractConnection {

   /**
    * The writer, reader and socket are set in the constructor, and every other method relies on
    * them being non-null.
    */
   StreamWriter writer;
   StreamReader reader;
   Socket socket;
   static final int BUFFER_SIZE = 4;
   static Model sharedState;

      @Override
      public void closeAll() {
         // A failing socket close is ignored so that the reader is still closed; closeQuietly,
         // closeSocket and closeConnection follow the same sequence.
         StreamWriter.close(this.writer, (byte) -86);

         try {
            this.socket.close();
         } catch (IOException e) {
            ;
         }

         this.reader.close((byte) -25);
      }

      @Override
      public boolean isReadable(int bytes, int check) throws IOException {
         try {
            // isReadable, hasData, isReady and isWritable all put the same availability question
            // for the given byte count to the reader.
            return this.reader.isAvailable(bytes, 2140737509);
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tg.aq(" + ')');
         }
      }

   @Override
   public int readByte(byte check) throws IOException {
       try {
           return StreamReader.readByte(this.reader, (byte) 103);
       } catch (RuntimeException e) {
           throw ErrorWrapper.wrap(e, "tg.ah(" + ')');
       }
   }

   @Override
   public int readUnsignedByte(byte check) throws IOException {
       try {
           return this.reader.readUnsignedByte(451434387);
       } catch (RuntimeException e) {
           throw ErrorWrapper.wrap(e, "tg.ae(" + ')');
       }
   }

      @Override
      public void writeBytes(byte[] data, int offset, int length) throws IOException {
         this.writer.write(data, offset, length, 1164831565);
      }

      @Override
      public boolean hasData(int bytes) throws IOException {
         return this.reader.isAvailable(bytes, 2140737509);
      }

   @Override
   public int readBytes(byte[] data, int offset, int length, int bufferSize) throws IOException {
       try {
           return this.reader.read(data, offset, length, -1938619414);
       } catch (RuntimeException e) {
           throw ErrorWrapper.wrap(e, "tg.az(" + ')');
       }
   }

      @Override
      protected void finalize() {
       try {
           // Runs when the collector reclaims the object, closing writer, socket and reader
           // through closeConnection.
           this.closeConnection(-1554981487);
       } catch (RuntimeException e) {
           throw ErrorWrapper.wrap(e, "tg.finalize(" + ')');
       }

      }

   protected void releaseResources() {
      // releaseResources, releaseBuffers and releaseStreams each end in closeConnection.
      this.closeConnection(-520576278);
   }

   protected void releaseBuffers() {
      this.closeConnection(945764619);
   }

   protected void releaseStreams() {
      this.closeConnection(1918417384);
   }

      @Override
      public boolean isReady(int bytes) throws IOException {
         return this.reader.isAvailable(bytes, 2140737509);
      }

      @Override
      public boolean isWritable(int bytes) throws IOException {
         return this.reader.isAvailable(bytes, 2140737509);
      }

      public SocketConnection(Socket socket, int readOffset, int writeOffset) throws IOException {
         this.socket = socket;
         // The 30-second timeout makes a blocking read throw SocketTimeoutException instead of
         // waiting indefinitely; disabling Nagle's algorithm sends small writes without delay.
         this.socket.setSoTimeout(30000);
         this.socket.setTcpNoDelay(true);
         // Buffer sizes are requests that the operating system may adjust.
         this.socket.setReceiveBufferSize(65536);
         this.socket.setSendBufferSize(65536);
         this.reader = new StreamReader(this.socket.getInputStream(), readOffset);
         this.writer = new StreamWriter(this.socket.getOutputStream(), writeOffset);
      }

      @Override
      public int available() throws IOException {
         // available, availableBytes and readInt each return a single byte from the reader through
         // the same static call.
         return StreamReader.readByte(this.reader, (byte) 103);
      }

      @Override
      public int availableBytes() throws IOException {
         return StreamReader.readByte(this.reader, (byte) 103);
      }

   public static byte readSignedByte(PacketBuffer byteStream) {
      if(byteStream == null) {
         byteStream.validate();
      }

      // The offset field is advanced before indexing, and the byte is read one position before the
      // derived index; its value is negated and narrowed, so a stored 5 comes back as -5.
      return (byte)(0 - byteStream.payload[(byteStream.offset += 2014581229) * -288102741 - 1]);
   }

   @Override
   public int readInt() throws IOException {
      return StreamReader.readByte(this.reader, (byte) 103);
   }

   @Override
   public int readUnsignedInt() throws IOException {
      return this.reader.readUnsignedByte(451434387);
   }

      @Override
      public int readFully(byte[] data, int offset, int length) throws IOException {
         // readFully returns whatever count the reader's read reports, like readBytes.
         return this.reader.read(data, offset, length, -2004483506);
      }

   @Override
   public void closeConnection(int check) {
       try {
           StreamWriter.close(this.writer, (byte) -82);

           try {
               this.socket.close();
           } catch (IOException e) {
               ;
           }

           this.reader.close((byte) -66);
       } catch (RuntimeException e) {
           throw ErrorWrapper.wrap(e, "tg.ap(" + ')');
       }

   }

   public FileDescriptor getFileDescriptor() {
      // A FileInputStream yields its descriptor directly; an IOException there gives null.
      if(this.reader.input instanceof FileInputStream) {
         FileInputStream input = (FileInputStream)this.reader.input;

         try {
            return input.getFD();
         } catch (IOException e) {
            return null;
         }
      }

      // Otherwise take the descriptor from the socket's implementation by reflection.
      try {
         // Reflection reaches Socket's private impl field and SocketImpl's getFileDescriptor
         // method; both need setAccessible to succeed.
         Field implField = Socket.class.getDeclaredField("impl");
         implField.setAccessible(true);
         SocketImpl impl = (SocketImpl)implField.get(this.socket);
         Method getFileDescriptor = SocketImpl.class.getDeclaredMethod("getFileDescriptor");
         getFileDescriptor.setAccessible(true);
         return (FileDescriptor)getFileDescriptor.invoke(impl);
      } catch (ReflectiveOperationException e) {
         return null;
      } catch (InaccessibleObjectException e) {
         return null;
      }
   }

      @Override
      public void writeFully(byte[] data, int offset, int length) throws IOException {
         // writeBytes, writeFully, writeRaw and writeChecked pass the same data, offset and length
         // straight to writer.write.
         this.writer.write(data, offset, length, 1231655201);
      }

   @Override
   public void writeRaw(byte[] data, int offset, int length) throws IOException {
      this.writer.write(data, offset, length, 1752948547);
   }

   @Override
   public void writeChecked(byte[] data, int offset, int length, byte check) throws IOException {
       try {
           this.writer.write(data, offset, length, 1119772275);
       } catch (RuntimeException e) {
           throw ErrorWrapper.wrap(e, "tg.aj(" + ')');
       }
   }

   @Override
   public void closeQuietly() {
      StreamWriter.close(this.writer, (byte) -41);

      try {
         this.socket.close();
      } catch (IOException e) {
         ;
      }

      this.reader.close((byte) 31);
   }

   @Override
   public void closeSocket() {
      StreamWriter.close(this.writer, (byte) -121);

      try {
         this.socket.close();
      } catch (IOException e) {
         ;
      }

      this.reader.close((byte) -18);
   }

   static boolean isFlagged(int check) {
       try {
           boolean flagged;
           // Tests the lowest bit of the scaled stateFlags value; when it is set, check must equal
           // -1595184503 or the call throws.
           if((1581624285 * client.stateFlags & 1) != 0) {
                if (check != -1595184503) {
                    throw new IllegalStateException();
                }

              flagged = true;
           } else {
              flagged = false;
           }

           return flagged;
       } catch (RuntimeException e) {
           throw ErrorWrapper.wrap(e, "tg.cy(" + ')');
       }
   }

}
